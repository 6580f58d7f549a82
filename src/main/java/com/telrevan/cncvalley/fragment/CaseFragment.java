/*
 * Shows one user's case, a text and a set of images, fetched from the server by user id. The id is
 * stored in the arguments Bundle and read back in onCreateView. init then binds the views and
 * starts the request. When the server reports success, the callback fills the image widget and the
 * text. A failed request changes nothing on screen.
 */
package com.telrevan.cncvalley.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.CaseModel;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.widgets.DetailMultiImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The constructor keeps the user id in the arguments, so the framework recreates this fragment
 * through the empty constructor with the same user; the lint check is suppressed for that.
 */
@SuppressLint("ValidFragment")
public class CaseFragment extends Fragment{
    private TextView tv;
    private DetailMultiImageView imageViews;
    /**
     * Starts as an empty list, so the image widget has data before any reply arrives. The reply's
     * images are passed in later through setArrayList.
     */
    private List<PhotoEntity> imgs;
    private String userId;
    public CaseFragment(){
    }
    public CaseFragment(String userId){
        Bundle args=new Bundle();
        args.putString("userId",userId);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires the arguments to be set before the view is created, as the one-argument
        // constructor does.
        userId=getArguments().getString("userId");
        View rootView=inflater.inflate(R.layout.fragment_case,container,false);
        init(rootView);
        return rootView;
    }

    private void init(View view) {
        imgs=new ArrayList<>();
        imageViews = (DetailMultiImageView) view.findViewById(R.id.imgs);
        imageViews.setData(imgs);
        tv=(TextView)view.findViewById(R.id.tv);
        // The request is asynchronous and its callback writes to tv and imageViews. Both must
        // therefore be bound before this call, which is why it comes last in init.
        postPage();
    }

    private void postPage() {
        Call<BaseModel<CaseModel>> baseModelCall = NetConfig.create(UserAPI.UserData.class).getCases(userId);
        baseModelCall.enqueue(new CustomCallBack<BaseModel<CaseModel>>() {
            @Override
            public void response(Response<BaseModel<CaseModel>> response) {
                // Only a body flagged as successful updates the views; any other reply leaves them
                // as inflated.
                if(response.body().isSuccess()){
                    imageViews.setArrayList(response.body().getData().getCase_imgs());
                    tv.setText(response.body().getData().getCase_info());
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }
}
