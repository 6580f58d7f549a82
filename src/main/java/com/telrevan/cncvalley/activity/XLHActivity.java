/*
 * Lets the user pick a serial number from a list fetched for the brand passed in the intent. The
 * chosen value goes back to the caller as the "text" extra with RESULT_OK. The datas list is
 * shared by the adapter and the request callback: the callback refills it in place and notifies
 * the adapter, and the click handler reads from it by position.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.XLHAdapter;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class XLHActivity extends BaseActivity {
    private RecyclerView listView;
    private ArrayList<AlarmModel.SetnumModel> datas;
    private XLHAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xlh);
        setCenterTitle("请选择系列号");
        init();

    }

    private void init() {
        listView=(RecyclerView)findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter holds this same list, so refilling it in place and then notifying the
        // adapter is enough to update the rows.
        datas=new ArrayList<>();
        adapter=new XLHAdapter(datas);
        adapter.setOnclickListener(new ListOnclickListener() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent();
                // Returns the tapped row's serial number and closes, so the caller receives it in
                // onActivityResult.
                intent.putExtra("text",datas.get(position).getA_setnum());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        postPage();
    }

    private void postPage() {
        // The brand extra from the caller selects which serial numbers the server returns.
        Call<BaseModel<ArrayList<AlarmModel.SetnumModel>>> call= NetConfig.create(ProjectAPI.AlarmProject.class).setnumAlarm(getIntent().getStringExtra("brand"));
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<AlarmModel.SetnumModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<AlarmModel.SetnumModel>>> response) {
                if (response.body().isSuccess()){
                    // Clearing first means a repeated response replaces the rows instead of
                    // appending duplicates.
                    datas.clear();
                    datas.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
