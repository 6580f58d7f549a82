/*
 * Shows a paged list of malfunction records fetched from the server, narrowed by the selected tab
 * type, the search text and optional name/value filter pairs. Every request goes through
 * getMalfunction with the shared paraMap of text request bodies. The tab listener, the confirm
 * button, refresh, the filter result and loadMore each rebuild or update that map before calling
 * it. The shared pageNum decides whether a response replaces the list (page 1) or appends to it,
 * and pageCount from the last successful response bounds loadMore.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.MalfunctionAdapter;
import com.telrevan.cncvalley.beans.MalfunctionBean;
import com.telrevan.cncvalley.beans.UsuallyBodyList;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.DataFileds;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 故障查询
 */
public class MalfunctionQueryActivity extends BaseActivity implements ListDataListener {
    private TabLayout tablayout;
    private SwipeRefreshLayout refreshLayout; // 刷新组件
    private LinearRecyclerView listView;// 列表视图
    private MalfunctionAdapter adapter;// 适配器
    private List<MalfunctionBean> datas;// 数据
    /**
     * Request parameters reused across calls. Resetting paths clear it first, but loadMore only
     * overwrites keys, so pairs already in it stay for later pages.
     */
    private HashMap<String, RequestBody> paraMap;
    /**
     * Holds "0", "1" or "2", matching tab positions 0, 1 and 2, and is resent as "type" on every
     * request.
     */
    private String type = "0";
    /**
     * Read when a response arrives, not when the request was sent. Whatever its value is at that
     * moment decides between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Stays 0 until the first successful response, so a loadMore before that only finishes loading
     * without a request.
     */
    private int pageCount = 0;
    private EditText search;
    private String query;
    private RelativeLayout sure_layout;
    private TextView filter;
    private TextView no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malfunction_query);
        setCenterTitle("故障查询");
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK result with a non-null savePropertyList
        // reruns the search. Filter pairs are put last, so a pair named "pag", "type", "userid" or
        // "query" replaces the value put above it.
        if (resultCode == RESULT_OK) {
            if (DataFileds.savePropertyList != null) {
                paraMap.clear();
                // Back to page 1 so the response clears the current rows instead of appending the
                // filtered results to them.
                pageNum = 1;
                paraMap.put("pag", RequestBodyUtil.getTextBody("" + pageNum));
                paraMap.put("type", RequestBodyUtil.getTextBody(type));
                paraMap.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                if (!"".equals(search.getText().toString())) {
                    paraMap.put("query", RequestBodyUtil.getTextBody(search.getText().toString()));
                }
                for (int i = 0; i < DataFileds.savePropertyList.size(); i++) {
                    paraMap.put(DataFileds.savePropertyList.get(i).name, RequestBodyUtil.getTextBody(DataFileds.savePropertyList.get(i).value));
                }
                getMalfunction(paraMap);
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        TabLayout.Tab tab = tablayout.newTab();
        tab.setText("全部");
        TabLayout.Tab tab11 = tablayout.newTab();
        tab11.setText("故障名称");
        TabLayout.Tab tab21 = tablayout.newTab();
        tab21.setText("故障现象");
        tablayout.addTab(tab);
        tablayout.addTab(tab11);
        tablayout.addTab(tab21);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabselect));
        tablayout.setTabTextColors(getResources().getColor(R.color.tabnotselect), getResources().getColor(R.color.tabselect));
        tablayout.getTabAt(0).select();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshview);
        listView = (LinearRecyclerView) findViewById(R.id.listview);
        listView.setRefreshLayout(refreshLayout);
        listView.setListDataListener(this);
        sure_layout = (RelativeLayout) findViewById(R.id.sure_layout);
        search = (EditText) findViewById(R.id.search);
        filter = (TextView) findViewById(R.id.filter);
        no_data = (TextView) findViewById(R.id.no_data);
        refreshLayout.setEnabled(true);
        // An optional "query" extra prefills the search box and is sent with the first request.
        query = getIntent().getStringExtra("query");
        if (query != null && !"".equals(query)) {
            search.setText(query);
        }
        listView.setLinearLayoutManager();
        listView.setHasFixedSize(true);
        datas = new ArrayList<>();
        // 初始化适配器
        adapter = new MalfunctionAdapter(datas,this);
        listView.setAdapter(adapter);
        paraMap = new HashMap<>();
        paraMap.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
        // The first request always uses type "0", matching the tab selected above.
        paraMap.put("type",RequestBodyUtil.getTextBody("0"));
        paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        if (query != null && !"".equals(query)) {
            paraMap.put("query", RequestBodyUtil.getTextBody(query));
        }
        getMalfunction(paraMap);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        type = "0";
                        // Switching tabs resets to page 1 and also drops any filter pairs, since
                        // only "pag", "type", "userid" and the search text are put back.
                        paraMap.clear();
                        paraMap.put("pag", RequestBodyUtil.getTextBody("1"));
                        paraMap.put("type", RequestBodyUtil.getTextBody(type));
                        break;
                    case 1:
                        type = "1";
                        paraMap.clear();
                        paraMap.put("pag", RequestBodyUtil.getTextBody("1"));
                        paraMap.put("type", RequestBodyUtil.getTextBody(type));
                        break;
                    case 2:
                        type = "2";
                        paraMap.clear();
                        paraMap.put("pag", RequestBodyUtil.getTextBody("1"));
                        paraMap.put("type", RequestBodyUtil.getTextBody(type));
                        break;
                }
                // The old type's rows are removed at once, before the new response arrives.
                pageNum = 1;
                if (datas != null) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                }
                paraMap.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                if (!"".equals(search.getText().toString())) {
                    paraMap.put("query", RequestBodyUtil.getTextBody(search.getText().toString()));
                }
                getMalfunction(paraMap);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Reruns the search with the current text under the current tab type from page 1. Clearing
        // paraMap here drops any filter pairs added by onActivityResult.
        sure_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paraMap.clear();
                pageNum = 1;
                paraMap.put("pag", RequestBodyUtil.getTextBody("" + pageNum));
                paraMap.put("type", RequestBodyUtil.getTextBody(type));
                paraMap.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                if (!"".equals(search.getText().toString())) {
                    paraMap.put("query", RequestBodyUtil.getTextBody(search.getText().toString()));
                }
                getMalfunction(paraMap);
            }
        });
       filter.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Request code 100 is sent, but onActivityResult reacts to any result code
               // RESULT_OK regardless of it.
               startActivityForResult(new Intent(MalfunctionQueryActivity.this, FilterAtivity.class), 100);
           }
       });
    }

    /**
     * 获取故障排除
     */
    private void getMalfunction(HashMap<String, RequestBody> map) {
        listView.loading();
        Call<BaseModel<UsuallyBodyList<MalfunctionBean>>> call = NetConfig.create(ProjectAPI.MalfunctionAPI.class).getMalfunction(map);
        call.enqueue(new CustomCallBack<BaseModel<UsuallyBodyList<MalfunctionBean>>>() {
            @Override
            public void response(Response<BaseModel<UsuallyBodyList<MalfunctionBean>>> response) {
                listView.refreshFinish();
                // When isSuccess is false or listInfo is null, the rows and the empty view stay as
                // they were; only the refresh indicator stops.
                if (response.body().isSuccess() && response.body().getData().getListInfo() != null) {
                    if (pageNum == 1) {
                        datas.clear();
                    }
                    // Integer.parseInt throws NumberFormatException if count is not numeric. The
                    // parsed value is used as the last page number in loadMore.
                    pageCount = Integer.parseInt(response.body().getData().getCount());
                    datas.addAll(response.body().getData().getListInfo());
                    // Checked after merging. A page-1 response with an empty listInfo shows
                    // no_data and hides the list.
                    if (datas.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                listView.refreshFinish();
                ToastUtils.showToast(MalfunctionQueryActivity.this, "请求失败");
            }
        });
    }

    @Override
    public void loadMore() {
        // For example, with count "3", successive calls request pages 2 and 3, and the next call
        // at pageNum 3 ends with loadFinish(1). With pageCount 0 it ends immediately.
        if (pageNum >= pageCount) {
            listView.loadFinish(1);
        } else {
            pageNum++;
            // query is only overwritten when the box is non-empty. Any existing keys, including
            // filter pairs, are kept for the next page.
            if (!"".equals(search.getText().toString())) {
                paraMap.put("query", RequestBodyUtil.getTextBody(search.getText().toString()));
            }
            paraMap.put("pag", RequestBodyUtil.getTextBody("" + pageNum));
            paraMap.put("type", RequestBodyUtil.getTextBody(type));
            paraMap.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
            getMalfunction(paraMap);
        }
    }

    @Override
    public void refresh() {
        // Drops filter pairs and empties the list immediately, then requests page 1 with the
        // current tab type and search text.
        paraMap.clear();
        datas.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        if (!"".equals(search.getText().toString())) {
            paraMap.put("query", RequestBodyUtil.getTextBody(search.getText().toString()));
        }
        paraMap.put("pag",RequestBodyUtil.getTextBody("1"));
        paraMap.put("type",RequestBodyUtil.getTextBody(type));
        paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        getMalfunction(paraMap);
    }
}
