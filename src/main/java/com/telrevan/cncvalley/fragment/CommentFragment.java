/*
 * Lists the reviews for one user, whose id arrives through the arguments Bundle. init wires a
 * RecyclerView to a CommentAdapter built on the datas list, then postPage requests the reviews.
 * The adapter and the fragment hold the same list object. New rows therefore reach the screen by
 * clearing and refilling datas in place, followed by notifyDataSetChanged. A failed request shows
 * a toast and keeps whatever rows were already there.
 */
package com.telrevan.cncvalley.fragment;

import android.annotation.SuppressLint;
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

/**
 * Takes the user id through the constructor, which keeps it in the arguments; the framework
 * recreates the fragment through the empty constructor with the same arguments.
 */
@SuppressLint("ValidFragment")
public class CommentFragment extends Fragment {

    private RecyclerView listView;
    /**
     * Shared with the adapter, which was built on this exact object. It is changed in place rather
     * than reassigned, so the adapter always sees the current contents.
     */
    private ArrayList<EstimateModel> datas;
    private CommentAdapter adapter;
    private String userId;

    public CommentFragment(){
    }
    public CommentFragment(String userId){
        Bundle args=new Bundle();
        args.putString("userId",userId);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userId=getArguments().getString("userId");
        View rootView=inflater.inflate(R.layout.fragment_comment,container,false);
        init(rootView);
        return rootView;
    }

    private void init(View view) {
        datas=new ArrayList<>();
        adapter=new CommentAdapter(datas,getActivity());
        listView=(RecyclerView)view.findViewById(R.id.listView);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself on each update.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        postPage();
    }

    private void postPage() {
        Call<BaseModel<ArrayList<EstimateModel>>> estimate = NetConfig.create(UserAPI.UserData.class).estimate(userId);
        estimate.enqueue(new CustomCallBack<BaseModel<ArrayList<EstimateModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<EstimateModel>>> response) {
                if(response.body().isSuccess()){
                    // Clearing first makes every successful load replace the rows instead of
                    // appending to them. For example, loading twice with three reviews leaves
                    // three rows, not six.
                    datas.clear();
                    if(response.body().getData()!=null){
                        datas.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                // The toast uses the application context rather than the fragment's, so it does
                // not depend on the fragment still being attached when the failure arrives.
                ToastUtils.showToast(MyApplication.getContext(),MyApplication.getContext().getString(R.string.post_failed));
            }
        });
    }
}
