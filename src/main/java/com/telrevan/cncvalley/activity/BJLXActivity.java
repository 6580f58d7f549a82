/*
 * Lets the user pick an alarm type and returns it to the caller as a "type" extra with RESULT_OK,
 * then closes. The choice comes either from three fixed buttons, each mapped to a fixed label, or
 * from a list of types the server returns for the "brand" extra. Both paths end the activity right
 * after setResult, so only one pick is ever delivered.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.AlarmModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 报警类型 Activity
 */
public class BJLXActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView alarmList;
    private CheckBox box1, box2, box3;
    /**
     * Shared by reference with MyAdapter; postPage refills it in place and row clicks read from it
     * by position.
     */
    private ArrayList<AlarmModel.AlarmTypeModel> data;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjlx);
        setCenterTitle("请选择报警类型");

        init();
    }

    private void init() {
        box1 = (CheckBox) findViewById(R.id.box1);
        box2 = (CheckBox) findViewById(R.id.box2);
        box3 = (CheckBox) findViewById(R.id.box3);

        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        data = new ArrayList<>();
        adapter = new MyAdapter();
        alarmList = (RecyclerView) findViewById(R.id.listAlarm);
        alarmList.setLayoutManager(new LinearLayoutManager(this));
        alarmList.setAdapter(adapter);
        postPage();
    }

    private void postPage() {
        // The brand passed in by the caller selects which alarm types the server returns.
        Call<BaseModel<ArrayList<AlarmModel.AlarmTypeModel>>> call = NetConfig.create(ProjectAPI.AlarmProject.class).getAlarmType(getIntent().getStringExtra("brand"));
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<AlarmModel.AlarmTypeModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<AlarmModel.AlarmTypeModel>>> response) {
                if (response.body().isSuccess()) {
                    // Replaces the old rows rather than appending; on a non-success body the list
                    // is left unchanged.
                    data.clear();
                    data.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clears all three boxes first so that only the tapped one ends up checked.
        defaultBox();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn1:
                box1.setChecked(true);
                intent.putExtra("type", "系统显示");
                break;
            case R.id.btn2:
                box2.setChecked(true);
                intent.putExtra("type", "驱动显示");
                break;
            case R.id.btn3:
                box3.setChecked(true);
                intent.putExtra("type", "主轴");
                break;

        }
        // The result is set and the screen finished straight after the box is checked, so the
        // check mark is only briefly visible.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void defaultBox() {
        box1.setChecked(false);
        box2.setChecked(false);
        box3.setChecked(false);
    }

    /**
     * Shows each server alarm type's a_type text in an error_code_item row with its arrow hidden;
     * a tap returns that text.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.error_code_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.alarmTv.setText(data.get(position).getA_type());
            holder.icon_arrow.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while data is null, so an empty list shows nothing.
            return data == null ? 0 : data.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView alarmTv;
            ImageView icon_arrow;

            public Holder(View itemView) {
                super(itemView);
                alarmTv = (TextView) itemView.findViewById(R.id.alarmTv);
                icon_arrow = (ImageView) itemView.findViewById(R.id.icon_arrow);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Uses the holder's current layout position to read the row that was
                        // tapped at the moment of the click.
                        intent.putExtra("type", data.get(getLayoutPosition()).getA_type());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    }
}
