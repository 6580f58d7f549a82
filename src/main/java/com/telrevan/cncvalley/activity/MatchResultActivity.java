/*
 * Requests match results for the current user using nine strings passed as intent extras, and
 * lists the returned ReferModel entries. The title shows how many entries were matched. The
 * request is sent once from onCreate, and onRestart may close the screen depending on a static
 * value in WXPayEntryActivity.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.MatchAdapter;
import com.telrevan.cncvalley.beans.ReferModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MatchResultActivity extends BaseActivity {

    private RecyclerView listView;
    private MatchAdapter adapter;
    private ArrayList<ReferModel> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);
        init();
    }

    private void init()
    {
        datas = new ArrayList<>();
        listView = (RecyclerView)findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter = new MatchAdapter(datas);
        listView.setAdapter(adapter);
        postPage();
    }

    private void postPage()
    {
        // Each argument is read by key. Bundle.getString returns null for a missing key, so that
        // argument is sent as null.
        Bundle bundle = getIntent().getExtras();
        Call<BaseModel<ArrayList<ReferModel>>> call = NetConfig.
                create(ProjectAPI.ReferAPI.class).getReferData(MyApplication.getUserInfo().getId(),bundle.getString("type"),
                bundle.getString("p_type"),bundle.getString("brand"), bundle.getString("equipment"), bundle.getString("skill"),
                bundle.getString("region"),bundle.getString("works"),bundle.getString("xing"),bundle.getString("price"));
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<ReferModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<ReferModel>>> response) {
                // On success the list is replaced, and the title becomes "系统已匹配N人", where N is the
                // number of returned entries. On an error response or a failure, a message is
                // toasted and N is 0.
                if(response.body().isSuccess()) {
                    datas.clear();
                    datas.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    setCenterTitle("系统已匹配"+ datas.size()+"人");
                }
                else {
                    showToast(response.body().getMsg());
                    setCenterTitle("系统已匹配0人");
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
                setCenterTitle("系统已匹配0人");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checked every time the activity comes back to the foreground. When the static value
        // equals 0, the screen closes instead of showing the results again.
        if(WXPayEntryActivity.WX_PAY_REQUEST_CODE==0){
            finish();
        }
    }
}
