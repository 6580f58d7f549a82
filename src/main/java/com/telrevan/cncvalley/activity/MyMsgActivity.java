/*
 * Lists the user's messages in a pull-to-refresh list and lets the user clear them all. init
 * builds the adapter over msgData and registers the activity as the list's data and click
 * listener. Both onResume and refresh go through postPage, which fetches every message and
 * switches between the list and the empty tip. "清空" posts clearModel and reloads on success. A tap
 * opens either a detail screen or a web page, depending on whether the message has a link.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.MsgAdapter;
import com.telrevan.cncvalley.beans.MsgModel;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MyMsgActivity extends BaseActivity implements ListDataListener, ListOnclickListener {
    private LinearRecyclerView listView;
    private MsgAdapter adapter;
    private TextView msgTips;
    /**
     * Filled in place by postPage, and read by position in onClick.
     */
    private ArrayList<MsgModel> msgData;

    private SwipeRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        setCenterTitle("我的消息");
        setRightTv("清空", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearMsg();
            }
        });
        init();
    }

    /**
     * On success it reloads through postPage, so the screen then shows whatever the server
     * returns, usually the empty tip; if the server refuses, its message is shown as a toast.
     */
    private void clearMsg() {
        NetConfig.create(UserAPI.UserData.class).clearModel(MyApplication.getUserInfo().getId())
                .enqueue(new CustomCallBack<BaseModel>() {
                    @Override
                    public void response(Response<BaseModel> response) {
                        if (response.body().isSuccess())
                            postPage();
                         else
                            showToast(response.body().getMsg());
                    }

                    @Override
                    public void failure(Throwable t) {
                        showToast(getString(R.string.post_failed));
                    }
                });
    }

    private void init() {
        msgTips = (TextView) findViewById(R.id.tipsMsg);
        msgData = new ArrayList<>();
        adapter = new MsgAdapter(msgData);
        adapter.setOnclickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        listView = (LinearRecyclerView) findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLinearLayoutManagerReverse();
        listView.setRefreshLayout(refreshLayout);
        // The activity receives the list's refresh and loadMore callbacks.
        listView.setListDataListener(this);
        listView.setAdapter(adapter);
    }


    /**
     * Left empty, because postPage fetches the whole message list in one request.
     */
    @Override
    public void loadMore() {

    }

    private void postPage() {
        Call<BaseModel<ArrayList<MsgModel>>> call = NetConfig.create(UserAPI.UserData.class).getMsg(
                MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<MsgModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<MsgModel>>> response) {
                // Called before any other check, so the refresh indicator stops on every response,
                // even one that does not succeed.
                listView.refreshFinish();
                if (response.body().isSuccess()) {
                    // A null list shows the tip without clearing msgData, so earlier items stay in
                    // the hidden list.
                    if (response.body().getData() == null) {
                        msgTips.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        msgTips.setVisibility(View.GONE);
                        msgData.clear();
                        msgData.addAll(response.body().getData());
                        // An empty array from the server also shows the tip instead of an empty
                        // list.
                        if (msgData.size() <= 0) {
                            msgTips.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else
                            adapter.notifyDataSetChanged();
                    }
                } else
                    showToast(response.body().getMsg());
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
                listView.refreshFinish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the messages on every resume, including the first one after onCreate, so no
        // separate load is needed at creation.
        refresh();
    }

    @Override
    public void refresh() {
        postPage();
    }

    @Override
    public void onClick(int position) {
        // An empty or null link opens MsgDetailActivity with the title as "content" and ad_id as
        // "msgId"; otherwise WebActivity loads the link under a fixed title.
        if (TextUtils.isEmpty(msgData.get(position).getLink()))
            startActivity(
                    new Intent(this, MsgDetailActivity.class).putExtra("content", msgData.get(position).getTitle())
                            .putExtra("msgId", msgData.get(position).getAd_id()));
        else
            startActivity(new Intent(this, WebActivity.class).putExtra("title", "系统消息"
            ).putExtra("url", msgData.get(position).getLink()));
    }
}
