/*
 * Shows a paged list of one user's posts, drawn by ShouyeAdapter in its non-home mode with the
 * user's name and head image. onCreateView reads the id, name and head address from the arguments.
 * init configures the adapter and the LinearRecyclerView and loads page 1. The list calls loadMore
 * as it needs more rows, which requests the next page until pageNum reaches pageCount. The reply
 * callback and loadMore share pageNum and pageCount. setHeadUrl can be called before or after the
 * view exists.
 */
package com.telrevan.cncvalley.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.ShouyeAdapter;
import com.telrevan.cncvalley.beans.UserDataModel;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.ListBody;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class FabuFragment extends Fragment implements ListDataListener {

    private LinearRecyclerView listView;
    private List<UserDataModel> datas;
    private ShouyeAdapter adapter;
    /**
     * The page last requested. postPage sets it before sending, so the callback can tell page 1,
     * which replaces the list, from later pages, which are appended.
     */
    private int pageNum = 0;
    /**
     * The server's count, compared with pageNum as a page total. It stays 0 until the first
     * successful reply.
     */
    private int pageCount = 0;
    private String headUrl;
    private String userId;
    private String userName;

    public FabuFragment(){
    }
    public FabuFragment(String userId,String userName){
        Bundle args=new Bundle();
        args.putString("userId",userId);
        args.putString("userName",userName);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userId=getArguments().getString("userId");
        userName=getArguments().getString("userName");
        // Present only if setHeadUrl stored it in the arguments before the view was created;
        // otherwise this is null.
        headUrl=getArguments().getString("headUrl");
        View rootView=inflater.inflate(R.layout.fragment_fabu,container,false);
        init(rootView);
        return rootView;
    }

    private void init(View view) {
        datas=new ArrayList<>();
        adapter=new ShouyeAdapter(datas,getActivity());
        adapter.setHome(false);
        adapter.setuName(userName);
        adapter.setHeadUrl(headUrl);
        listView=(LinearRecyclerView)view.findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLinearLayoutManager();
        listView.setListDataListener(this);
        listView.setChargeLoad(false);
        listView.setAdapter(adapter);
        postPage(1);
    }

    private void postPage(int page) {
        pageNum = page;
        // The page number is sent as a string.
        Call<BaseModel<ListBody<UserDataModel>>> mysend = NetConfig.create(UserAPI.UserData.class).getMysend(userId,""+page);
        mysend.enqueue(new CustomCallBack<BaseModel<ListBody<UserDataModel>>>() {
            @Override
            public void response(Response<BaseModel<ListBody<UserDataModel>>> response) {
                // The loading flag is cleared before checking success, so the list can trigger
                // loadMore again whatever the outcome.
                listView.setLoad(false);
                if(response.body().isSuccess()){
                    if (pageNum == 1) {
                        datas.clear();
                    }
                    datas.addAll(response.body().getData().getProjectInfo());
                    adapter.notifyDataSetChanged();
                    // Integer.parseInt throws NumberFormatException if the count is not a decimal
                    // integer string.
                    pageCount=Integer.parseInt(response.body().getData().getCount());
                }
            }

            @Override
            public void failure(Throwable t) {
                listView.refreshFinish();
                listView.setLoad(false);
            }
        });
    }

    /**
     * Kept in the arguments too; before onCreateView (a fragment the system rebuilt) init hands it
     * to the adapter.
     */
    public void setHeadUrl(String headUrl){
        this.headUrl=headUrl;
        getArguments().putString("headUrl",headUrl);
        // adapter is null until init has run. Before then the value only waits in the field and
        // the arguments.
        if(adapter!=null){
            adapter.setHeadUrl(headUrl);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {
        // Example: with pageCount 3 and pageNum 2, page 3 is requested. On the next call 3 >= 3,
        // so loadFinish(1) ends loading. Before any successful reply pageCount is 0, so loading
        // ends at once.
        if (pageNum >= pageCount) {
            listView.loadFinish(1);
        } else {
            pageNum++;
            postPage(pageNum);
        }
    }
}
