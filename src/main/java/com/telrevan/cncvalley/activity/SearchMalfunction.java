/*
 * Shows the fault codes that match a search string passed in the "content" extra, and opens the
 * detail screen for a tapped one. initView builds the adapter around one ArrayList and then calls
 * postPage. The Retrofit callback refills that same list in place, so the adapter shows new rows
 * without being rebuilt. The activity is also the adapter's click listener, and onClick indexes
 * that same list.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.ErrorCodeAdapter;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索故障代码列表
 */
public class SearchMalfunction extends BaseActivity implements ListOnclickListener {
    private RecyclerView recyclerView;
    /**
     * Owned by this activity and shared by reference with the adapter. Rows change only by
     * mutating it, never by replacing it.
     */
    private ArrayList<AlarmModel.Malfunction> data;
    private ErrorCodeAdapter adapter;
    private TextView tips;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_malfunction);
        setCenterTitle("故障列表");
        initView();
    }

    private void initView() {
        data = new ArrayList<>();
        adapter = new ErrorCodeAdapter(data);
        adapter.setOnclickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tips = (TextView) findViewById(R.id.tips);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        postPage(getIntent().getStringExtra("content"));
    }

    private void postPage(String content) {
        Call<BaseModel<ArrayList<AlarmModel.Malfunction>>> call = NetConfig.create(ProjectAPI.AlarmProject.class).qureyMalfunction(content);
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<AlarmModel.Malfunction>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<AlarmModel.Malfunction>>> response) {
                // The spinner is hidden on every outcome, both here and in failure.
                progressBar.setVisibility(View.GONE);
                if (response.body().isSuccess()) {
                    data.clear();
                    data.addAll(response.body().getData());
                    // An empty result shows the tips view instead of notifying the adapter.
                    if (data.size() <= 0) {
                        tips.setVisibility(View.VISIBLE);
                    } else {
                        tips.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A server-side refusal is shown the same way as an empty result.
                    tips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void onClick(int position) {
        // The position maps straight into data, so it relies on the adapter having been built from
        // that list.
        startActivity(new Intent(SearchMalfunction.this, ErrorCodeDetailActivity.class).
                putExtra("id", data.get(position).getId()));
    }
}
