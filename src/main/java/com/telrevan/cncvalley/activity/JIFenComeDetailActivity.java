/*
 * Shows the logged-in user's points history one page at a time. postPage asks the server for one
 * page and appends its items to the list the adapter shows. loadMore, called by the list at its
 * end, requests the next page until the server's page count is reached. Pull-to-refresh does
 * nothing.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.JiFenComeDetaiAdapter;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.beans.JifenDetailBean;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 积分记录，滑到底加载下一页
 */
public class JIFenComeDetailActivity extends BaseActivity implements ListDataListener {

    private LinearRecyclerView listView;
    private JiFenComeDetaiAdapter adapter;
    private List<JifenDetailBean> datas = new ArrayList<>();
    /**
     * The last page requested. It is set before the request is sent, so a failed request still
     * counts as the current page.
     */
    private int pageNum = 1;
    /**
     * Total number of pages, taken from the server's count field. It is 0 until the first reply,
     * so loadMore reports the end if it is called earlier.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_come_detail);
        setCenterTitle("积分记录");
        listView = (LinearRecyclerView) findViewById(R.id.listView);
        listView.setLinearLayoutManager();
        listView.setListDataListener(this);
        adapter = new JiFenComeDetaiAdapter(this, datas);
        listView.setAdapter(adapter);
        postPage(1);
    }

    private void postPage(int page) {
        pageNum = page;
        Call<BaseModel<HomeListBody<JifenDetailBean>>> call = NetConfig.create(ProjectAPI.GetJifenDetaiApi.class).getJifenDetai(
                RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()), RequestBodyUtil.getTextBody("" + page));
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<JifenDetailBean>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<JifenDetailBean>>> response) {
                // Clearing the loading flag in both callbacks lets the list ask for more again.
                listView.setLoad(false);
                if (response.body().isSuccess() && response.body().getData().getProjectInfo() != null) {
                    pageCount = Integer.parseInt(response.body().getData().getCount());
                    // Each page is appended; existing items are never replaced.
                    datas.addAll(response.body().getData().getProjectInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                listView.setLoad(false);
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void loadMore() {
        // For example, with a count of 3, pages 1, 2 and 3 load, and the next scroll calls
        // loadFinish instead of requesting page 4.
        if (pageNum >= pageCount) {
            listView.loadFinish(1);
        } else {
            postPage(pageNum + 1);
        }
    }

    @Override
    public void refresh() {

    }
}
