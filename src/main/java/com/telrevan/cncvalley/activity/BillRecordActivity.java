/*
 * Loads the signed-in user's bill records and shows them in a list through BillRecordAdapter.
 * After each successful load dealData marks which rows should show a month header, based on
 * whether a row's month differs from the month of the row before it.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.BillRecordAdapter;
import com.telrevan.cncvalley.beans.BillModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class BillRecordActivity extends BaseActivity {

    private RecyclerView listView;
    private BillRecordAdapter adapter;
    private ArrayList<BillModel> billData;
    /**
     * Month of the previous row in dealData; it starts at -1 so the first row shows its month.
     */
    private int lastMoth=-1;//上一条数据的月份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_record);
        setCenterTitle("账单记录");

        init();
    }

    private void init() {
        billData = new ArrayList<>();
        adapter = new BillRecordAdapter(billData);
        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setAdapter(adapter);
        postPage();
    }

    private void postPage() {
        Call<BaseModel<ArrayList<BillModel>>> call = NetConfig.create(UserAPI.UserData.class).getMyBill(MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<BillModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<BillModel>>> response) {
                if (response.body().isSuccess()) {
                    billData.clear();
                    // A null data payload leaves the list cleared and skips month marking.
                    if(response.body().getData()!=null){
                        billData.addAll(response.body().getData());
                        dealData();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * Reads the month from characters 5–6 of ctime, so ctime must be at least 7 characters with
     * digits there. Only the first row of each run of equal months shows its month: months 3, 3, 2
     * give true, false, true.
     */
    private void dealData() {
        for (int i = 0; i < billData.size(); i++) {
            int now = Integer.parseInt(billData.get(i).getCtime().substring(5, 7));
            if(now == lastMoth)
                billData.get(i).setShowMonth(false);
            else
                billData.get(i).setShowMonth(true);
            lastMoth = now;
        }
    }
}
