/*
 * Lists the reviews the signed-in user has written, fetched with myEstimate for the id held in
 * MyApplication's user info. initView wires the list, its adapter and the shared data list, and
 * runs postPage once. On success the list is refilled in place and the adapter notified. On
 * failure a toast is shown and the rows stay as they were.
 */
package com.telrevan.cncvalley.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.CommentAdapter;
import com.telrevan.cncvalley.beans.EstimateModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MyCommetFragment extends Fragment {

    private RecyclerView listView;
    /**
     * The list the adapter was built on. It is only cleared and refilled, so the adapter keeps
     * seeing the current rows.
     */
    private ArrayList<EstimateModel> data;
    private CommentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my_commet,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        data=new ArrayList<>();
        adapter=new CommentAdapter(data,getActivity());
        listView=(RecyclerView)view.findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        postPage();
    }
    private void postPage() {
        // The id comes from the stored user info at request time, so no arguments are needed.
        Call<BaseModel<ArrayList<EstimateModel>>> estimate = NetConfig.create(UserAPI.UserData.class).myEstimate(MyApplication.getUserInfo().getId());
        estimate.enqueue(new CustomCallBack<BaseModel<ArrayList<EstimateModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<EstimateModel>>> response) {
                if(response.body().isSuccess()){
                    // Clearing first makes a successful reply replace the rows rather than add to
                    // them.
                    data.clear();
                    if(response.body().getData()!=null){
                        data.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                // The application context is used, so showing the toast does not depend on the
                // fragment's context.
                ToastUtils.showToast(MyApplication.getContext(),MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }
}
