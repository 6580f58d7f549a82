package com.telrevan.cncvalley.net;

import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that logs every response body as JSON, then sends each outcome to one of two
 * hooks. A usable body goes to response; HTTP 500, a null body and transport errors go to failure.
 */
public abstract class CustomCallBack<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.e("okhttp: content_result ", new Gson().toJson(response.body()));
        // A 500 status and a null body both produce the same "500" Throwable, so failure cannot
        // tell them apart.
        if (response.raw().code()==500) {
            failure(new Throwable("500"));
        } else if (response.body()==null){
            failure(new Throwable("500"));
        } else {
            response(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();

        failure(t);

    }

    public abstract void failure(Throwable throwable);

    public abstract void response(Response<T> response);
}
