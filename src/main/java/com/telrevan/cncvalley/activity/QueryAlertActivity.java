/*
 * Lists alarm brands fetched from the server and opens QueryActivity for the tapped brand, or
 * searches repair records by free text. postPage replaces the whole list with the server's brand
 * list; it runs once at start and again whenever the search box becomes empty, whether by typing
 * or by the clear icon. searchContent takes a View so it can serve as a click handler, and it acts
 * only on non-empty text.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.AlertCodeAdapter;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class QueryAlertActivity extends BaseActivity {

    private EditText tvCode;
    private RecyclerView listView;
    /**
     * Shared with the adapter and refilled in place, so the adapter keeps seeing the same list
     * object.
     */
    private ArrayList<AlarmModel.AlarmBrandModel> datas;
    private AlertCodeAdapter adapter;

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

        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        datas = new ArrayList<>();
        adapter = new AlertCodeAdapter(datas);
        adapter.setOnclickListener(new ListOnclickListener() {
            @Override
            public void onClick(int position) {
                // The brand goes under "name", which QueryActivity reads as both its title and its
                // brand.
                startActivity(new Intent(QueryAlertActivity.this, QueryActivity.class).putExtra("name", datas.get(position).getA_brand()));
            }
        });
        listView.setAdapter(adapter);


        tvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box reloads the list; typed text never filters it live.
                if (TextUtils.isEmpty(s.toString())) {
                    postPage();
                }
            }
        });

        postPage();
    }

    private void postPage() {
        Call<BaseModel<ArrayList<AlarmModel.AlarmBrandModel>>> call = NetConfig.create(ProjectAPI.AlarmProject.class).alarmBrand(null);
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<AlarmModel.AlarmBrandModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<AlarmModel.AlarmBrandModel>>> response) {
                if (response.body().isSuccess()) {
                    // Clearing before adding means repeated reloads never duplicate entries.
                    datas.clear();
                    datas.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-success reply the server's message is shown and the current list
                    // stays as it was.
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });

    }

    public void searchContent(View v) {
        if (!TextUtils.isEmpty(tvCode.getText().toString())) {
            startActivity(new Intent(this, SearchMalfunction.class).putExtra("content", tvCode.getText().toString()));
        }
    }

}
