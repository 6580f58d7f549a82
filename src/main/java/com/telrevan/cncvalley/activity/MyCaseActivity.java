/*
 * Lists the current user's cases page by page, filtered by a review-status tab, sorted by id and
 * optionally narrowed by search text, with delete and upload actions. Every list request goes
 * through getMyCase, which sends the shared paraMap after setting "pag" from pageNum and "query"
 * from the search box. A reply replaces datas when pageNum is 1 and appends to it otherwise, and
 * stores the page total that loadMore checks. Tab changes, the sort toggle, search, refresh and a
 * successful delete each set pageNum to 1 before calling getMyCase, so they reload from the top.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.DefaulCaseAdapter;
import com.telrevan.cncvalley.beans.DefaulCaseBean;
import com.telrevan.cncvalley.beans.HomeListBody;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.RequestBodyUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyCaseActivity extends BaseActivity implements View.OnClickListener, ListDataListener{
    private TabLayout tablayout;
    /**
     * Mirrors the selected tab: "-1" for all, "2" for passed review, "0" for pending and "1" for
     * failed, as set in the tab listener.
     */
    private String status = "-1";
    /**
     * Total pages as reported by the last list reply; it stays 0 until a reply with cases arrives,
     * so loadMore before that only finishes the list.
     */
    private int pageCount = 0;
    //列表数据
    private List<DefaulCaseBean> datas=new ArrayList<>();
    //列表
    private LinearRecyclerView listView;
    private SwipeRefreshLayout  refreshLayout;
    //适配器
    private DefaulCaseAdapter adapter;
    //当前页数
    private int pageNum=1;
    /**
     * Toggles between "id desc" and "id asc" and is sent as "order".
     */
    private String order="id desc";

    private EditText shouye_search_content;
    private RelativeLayout search_btn;
    private TextView up_case_btn;
    private RelativeLayout time_layout;
    private ImageView time_state_arrow;
    /**
     * Request fields shared by every list call, so values stay from call to call until they are
     * overwritten, removed or cleared.
     */
    private Map<String,RequestBody> paraMap=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case);
        setCenterTitle("我的案例");
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        initView();
    }


    private void initView(){
        TabLayout.Tab tab = tablayout.newTab();
        tab.setText("全部");
        TabLayout.Tab tab1 = tablayout.newTab();
        tab1.setText("审核成功");
        TabLayout.Tab tab2 = tablayout.newTab();
        tab2.setText("待审核");
        TabLayout.Tab tab3 = tablayout.newTab();
        tab3.setText("审核失败");
        tablayout.addTab(tab);
        tablayout.addTab(tab1);
        tablayout.addTab(tab2);
        tablayout.addTab(tab3);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabselect));
        tablayout.setTabTextColors(getResources().getColor(R.color.tabnotselect), getResources().getColor(R.color.tabselect));

        // The listener is attached after this select, so the initial tab does not send a request;
        // the first load comes from the getMyCase call further down.
        tablayout.getTabAt(0).select();
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing first drops keys from the earlier filter before the map is rebuilt for
                // page 1.
                paraMap.clear();
                pageNum=1;
                paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                paraMap.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
                paraMap.put("order",RequestBodyUtil.getTextBody(""+order));
                if (!"".equals(shouye_search_content.getText().toString())) {
                    paraMap.put("query",RequestBodyUtil.getTextBody(shouye_search_content.getText().toString()));
                }
                // The position picks the status sent, e.g. position 2, the pending tab, sends "0".
                switch (tab.getPosition()){
                    case 0:
                        status = "-1";
                        break;
                    case 1:
                        status = "2";
                        break;
                    case 2:
                        status = "0";
                        break;
                    case 3:
                        status = "1";
                        break;
                }
                paraMap.put("status",RequestBodyUtil.getTextBody(status));
                getMyCase(paraMap);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        //初始化控件
        listView = (LinearRecyclerView) findViewById(R.id.listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshview);
        //设置下拉刷新
        listView.setRefreshLayout(refreshLayout);
        listView.setListDataListener(this);
        listView.setLinearLayoutManager();
        listView.setHasFixedSize(true);
        //设置适配器
        adapter=new DefaulCaseAdapter(datas,this);
        adapter.setActivity("MyCaseActivity");
        listView.setAdapter(adapter);

        shouye_search_content = (EditText) findViewById(R.id.shouye_search_content);
        search_btn = (RelativeLayout) findViewById(R.id.search_btn);

        // The first request asks page 1, newest id first, with status "-1" to match the "all" tab
        // selected above.
        pageNum = 1;
        paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        paraMap.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
        paraMap.put("order",RequestBodyUtil.getTextBody(""+order));
        paraMap.put("status",RequestBodyUtil.getTextBody("-1"));

        time_layout = (RelativeLayout) findViewById(R.id.time_layout);
        time_state_arrow = (ImageView) findViewById(R.id.time_state_arrow);
        time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the start one tap gives "id asc" with the down arrow, and a second tap
                // gives "id desc" with the up arrow.
                switch (order) {
                    case "id desc":
                        time_state_arrow.setImageResource(R.mipmap.long_down_arrow);
                        order = "id asc";
                        break;
                    case "id asc":
                        order = "id desc";
                        time_state_arrow.setImageResource(R.mipmap.long_up_arrow);
                        break;
                }
                // The new order asks page 1 of the selected tab again; getMyCase sends the box's text.
                pageNum=1;
                paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                paraMap.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
                paraMap.put("order",RequestBodyUtil.getTextBody(""+order));
                paraMap.put("status",RequestBodyUtil.getTextBody(status));
                getMyCase(paraMap);
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box only shows a hint toast and sends nothing; otherwise page 1 is
                // asked with the current tab and order.
                if ("".equals(shouye_search_content.getText().toString())) {
                    ToastUtils.showToast(MyCaseActivity.this, "请输入您要查询的内容");
                } else {
                    pageNum=1;
                    paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
                    paraMap.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
                    paraMap.put("order",RequestBodyUtil.getTextBody(""+order));
                    paraMap.put("status",RequestBodyUtil.getTextBody(status));
                    paraMap.put("query",RequestBodyUtil.getTextBody(shouye_search_content.getText().toString()));
                    getMyCase(paraMap);
                }
            }
        });

        up_case_btn = (TextView) findViewById(R.id.up_case_btn);
        up_case_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCaseActivity.this,UploadCaseActivity.class));
            }
        });

        // Initial load, using the map built above.
        getMyCase(paraMap);

        // The adapter hands back the id of the case to remove.
        adapter.setdeleteCaseInterface(new DefaulCaseAdapter.DeleteCase() {
            @Override
            public void deleteCase(final String id) {
                deleteCaseApi(id);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Once pageNum reaches pageCount, the list is told to finish with 1 and paraMap is kept for a
     * later refresh. Otherwise the map is rebuilt for the next page with the selected tab's status
     * and sent.
     */
    @Override
    public void loadMore(){
        // Example: with pageCount 3, a call at pageNum 3 finishes the list, while one at pageNum 2
        // goes on to ask page 3.
        if(pageNum>=pageCount){
            listView.loadFinish(1);
        }else{
            paraMap.clear();
            pageNum++;
            paraMap.put("userid",RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
            paraMap.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
            paraMap.put("order",RequestBodyUtil.getTextBody(""+order));
            paraMap.put("status",RequestBodyUtil.getTextBody(status));
            if (!"".equals(shouye_search_content.getText().toString())) {
                paraMap.put("query",RequestBodyUtil.getTextBody(shouye_search_content.getText().toString()));
            }
            getMyCase(paraMap);
        }
    }

    @Override
    public void refresh() {
        // The list restarts at page 1 with the selected tab, sort and the box's text.
        pageNum=1;
        getMyCase(paraMap);
    }

    //查询我的案例
    private void getMyCase(Map<String,RequestBody> map){
        // Each request asks the page it is taken as, and the search box's text (none when empty).
        map.put("pag",RequestBodyUtil.getTextBody(""+pageNum));
        if ("".equals(shouye_search_content.getText().toString())) {
            map.remove("query");
        } else {
            map.put("query",RequestBodyUtil.getTextBody(shouye_search_content.getText().toString()));
        }
        // Marks the list as loading; both callbacks end it with refreshFinish.
        listView.loading();
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> call= NetConfig.create(ProjectAPI.GetMyCaseApi.class).getMyCase(map);
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<DefaulCaseBean>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<DefaulCaseBean>>> response) {
                listView.refreshFinish();
                if (response.body().isSuccess()) {
                    // Page 1 starts a fresh list, so a new filter or refresh replaces the rows,
                    // while later pages add to them.
                    if (pageNum == 1) {
                        datas.clear();
                    }
                    // When the reply has no case list, pageCount and datas are left as they were
                    // and the adapter is not notified.
                    if(response.body().getData().getProjectInfo()!=null) {
                        // The reply's count is parsed as a decimal integer and used as the page
                        // total in loadMore.
                        pageCount = Integer.parseInt(response.body().getData().getCount());
                        datas.addAll(response.body().getData().getProjectInfo());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                listView.refreshFinish();
                ToastUtils.showToast(MyCaseActivity.this, "请求案例失败："+getString(R.string.post_failed));
            }
        });
    }
    /**
     * Deletes the case for the current user. On success, page 1 of the list is requested again
     * with the current paraMap.
     */
    private void deleteCaseApi(String id) {
        // A separate map, so deleting leaves paraMap's filter untouched for the reload that
        // follows.
        Map<String,RequestBody> map = new HashMap<>();
        map.put("caseid", RequestBodyUtil.getTextBody(id));
        map.put("userid", RequestBodyUtil.getTextBody(MyApplication.getUserInfo().getId()));
        listView.loading();
        Call<BaseModel<HomeListBody<DefaulCaseBean>>> call = NetConfig.create(ProjectAPI.DeleteCaseApi.class).deleteCase(map);
        call.enqueue(new CustomCallBack<BaseModel<HomeListBody<DefaulCaseBean>>>() {
            @Override
            public void response(Response<BaseModel<HomeListBody<DefaulCaseBean>>> response) {
                listView.refreshFinish();
                    // A reply that is not a success only ends the loading state, with no message
                    // and no reload.
                    if (response.body().isSuccess()) {
                        ToastUtils.showToast(MyCaseActivity.this, "删除案例成功");
                        pageNum=1;
                        getMyCase(paraMap);
                    }
            }

            @Override
            public void failure(Throwable t) {
                listView.refreshFinish();
                ToastUtils.showToast(MyCaseActivity.this, "删除案例失败："+getString(R.string.post_failed));
            }
        });

    }
}
