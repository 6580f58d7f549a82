/*
 * Shows the current user's coupons in a pull-to-refresh list and, when opened with a "state"
 * extra, lets the user pick a usable coupon and hand it back to the caller. postPage fetches the
 * whole list in one call and replaces couponData, which the adapter shares; it runs at start and
 * on each pull. The adapter reports taps through ListOnclickListener, which lands in onClick with
 * the row position.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.adapter.MyCouponAdapter;
import com.telrevan.cncvalley.beans.CouponModel;
import com.telrevan.cncvalley.interfaces.ListOnclickListener;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.Url;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MyCouponActivity extends BaseActivity implements ListOnclickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private MyCouponAdapter adapter;
    private ArrayList<CouponModel> couponData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // The right-hand title text opens WebActivity with the coupon instructions page under
        // Url.BASE.
        setRightTv("优惠券使用说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCouponActivity.this,WebActivity.class)
                        .putExtra("title","优惠券使用说明")
                        .putExtra("url",Url.BASE + "skg/Public/Agreement/coupon_instructions.html"));
            }
        });
        setCenterTitle("我的优惠券");
        init();
    }

    private void init() {
        couponData = new ArrayList<>();
        // The adapter gets this same list, so the clear and addAll in postPage followed by
        // notifyDataSetChanged are what refresh the rows.
        adapter = new MyCouponAdapter(couponData, this);
        adapter.setListOnclickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        listView = (RecyclerView) findViewById(R.id.listView);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postPage();
            }
        });
        // The spinner is turned on by hand for the first load; both callbacks turn it off again.
        refreshLayout.setRefreshing(true);
        postPage();
    }


    private void postPage() {
        Call<BaseModel<ArrayList<CouponModel>>> call = NetConfig.create(UserAPI.UserData.class).
                getCoupons(MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<ArrayList<CouponModel>>>() {
            @Override
            public void response(Response<BaseModel<ArrayList<CouponModel>>> response) {
                refreshLayout.setRefreshing(false);
                if(response.body().isSuccess()){
                    // Each reply replaces the whole list; there is no paging here.
                    couponData.clear();
                    couponData.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }else{
                    // On a reply that is not a success, the server's message is shown and the old
                    // rows stay.
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                refreshLayout.setRefreshing(false);
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    public void onClick(int position) {
        // Without the "state" extra a tap does nothing; with it, only a coupon whose c_state is
        // "正常" (normal) can be picked, and any other shows an expired-coupon toast.
        if (getIntent().getStringExtra("state") != null) {
            if(couponData.get(position).getC_state().equals("正常")){
                Intent intent = new Intent();
                intent.putExtra("money", couponData.get(position).getMoney());
                intent.putExtra("coupon_id",couponData.get(position).getC_id());
                // The caller receives "money" and "coupon_id" in the result intent.
                setResult(RESULT_OK, intent);
                // Closing here returns the result to the screen that opened this one.
                finish();
            }else{
                showToast("该优惠券已失效");
            }
        }
    }
}
