/*
 * Pages through alarm numbers for the brand in the intent, optionally filtered by a search term,
 * and returns the tapped number to the caller under "text" with RESULT_OK. postPage and postSearch
 * each record the requested page in pageNum, replace the list for page 1 and append for later
 * pages, and store the server's count in pageCount. LinearRecyclerView calls loadMore, which stops
 * once pageNum reaches pageCount and otherwise fetches the next page from the source isSearch
 * selects. isSearch becomes true after the first successful search and is never reset.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.ErrorCodeAdapter;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class QueryCodeActivity extends BaseActivity implements ListDataListener {

    private EditText tvCode;
    private LinearRecyclerView listView;
    private ArrayList<AlarmModel.AlarmNumModel.ListBean> datas;
    private ErrorCodeAdapter adapter;
    /**
     * The last requested page; pageCount is compared against it directly, so the count is used as
     * the total number of pages.
     */
    private int pageNum = 0;
    private int pageCount = 0;
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_code);
        setCenterTitle("查报警号");

        init();
    }

    private void init() {
        tvCode = (EditText) findViewById(R.id.tv_code);
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCode.setText("");
            }
        });

        listView = (LinearRecyclerView) findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLinearLayoutManager();
        listView.setListDataListener(this);
        listView.setChargeLoad(false);

        datas = new ArrayList<>();
        adapter = new ErrorCodeAdapter(datas);
        adapter.setOnclickListener(new ListOnclickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent();
                // The "text" key is what QueryActivity reads back for request code 1003.
                intent.putExtra("text", datas.get(position).getA_alarm());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        postPage(1);
    }

    private void postPage(int page) {
        pageNum = page;
        // The brand is read from the "brand" extra on every call, and the page is sent as a
        // decimal string.
        Call<BaseModel<AlarmModel.AlarmNumModel>> call = NetConfig.create(ProjectAPI.AlarmProject.class).alarmNum(getIntent().getStringExtra("brand"), page + "");
        call.enqueue(new CustomCallBack<BaseModel<AlarmModel.AlarmNumModel>>() {
            @Override
            public void response(Response<BaseModel<AlarmModel.AlarmNumModel>> response) {
                // The loading state is cleared whether or not the server reports success, and also
                // in failure, so loadMore can be triggered again.
                listView.setLoad(false);
                if (response.body().isSuccess()) {
                    // Page 1 replaces the rows and later pages append; a new search starting at
                    // page 1 therefore drops the browsed rows once it succeeds.
                    if (pageNum == 1) {
                        datas.clear();
                    }
                    datas.addAll(response.body().getData().getList());
                    adapter.notifyDataSetChanged();
                    pageCount = response.body().getData().getCount();

                }
            }

            @Override
            public void failure(Throwable t) {
                listView.setLoad(false);
                showToast(getString(R.string.post_failed));
            }
        });

    }

    /**
     * Empty text is ignored, so clearing the box does not switch back to browsing.
     */
    public void searchContent(View v) {
        if (!TextUtils.isEmpty(tvCode.getText().toString())) {
            postSearch(tvCode.getText().toString(), 1);
        }
    }

    private void postSearch(String tvContent, int page) {
        pageNum = page;
        Call<BaseModel<AlarmModel.AlarmNumModel>> call = NetConfig.create(ProjectAPI.AlarmProject.class).searchAlarmNum(getIntent().getStringExtra("brand"), tvContent, page + "");
        call.enqueue(new CustomCallBack<BaseModel<AlarmModel.AlarmNumModel>>() {
            @Override
            public void response(Response<BaseModel<AlarmModel.AlarmNumModel>> response) {

                listView.setLoad(false);
                if (response.body().isSuccess()) {
                    // Set only on success, so a failed first search leaves loadMore paging the
                    // unfiltered list.
                    isSearch = true;
                    if (pageNum == 1) {
                        datas.clear();
                    }
                    datas.addAll(response.body().getData().getList());
                    adapter.notifyDataSetChanged();
                    pageCount = response.body().getData().getCount();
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
        // Example: with pageCount 3, pageNum 3 calls loadFinish; pageNum 2 becomes 3 and fetches
        // page 3.
        if (pageNum >= pageCount) {
            listView.loadFinish(1);
        } else {
            // Incremented before the request; postPage and postSearch then store the same value
            // again.
            pageNum++;
            if (!isSearch) {
                postPage(pageNum);

            }else{
                // Reads the box text again, so text edited after the search becomes the filter for
                // the following pages.
                postSearch(tvCode.getText().toString(), pageNum);
            }
        }
    }

    @Override
    public void refresh() {

    }
}
