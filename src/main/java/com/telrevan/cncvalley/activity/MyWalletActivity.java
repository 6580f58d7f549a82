/*
 * Shows the user's wallet: the avatar and balance from one request, plus buttons to coupons,
 * charging, withdrawal and bill records. postPage runs in init and again in onRestart, so coming
 * back from those screens shows a fresh balance. The last loaded balance is kept in money and
 * passed to the withdrawal screen.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.WalletModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.widgets.MLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit2.Call;
import retrofit2.Response;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private MLImageView headImg;
    private TextView mMoney;
    /**
     * Balance string from the last successful load. It is null until then, so a withdrawal screen
     * opened before that receives null.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setCenterTitle("我的钱包");
        init();
    }

    private void init() {
        findViewById(R.id.yhqBtn).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        headImg = (MLImageView) findViewById(R.id.headImg);
        mMoney = (TextView) findViewById(R.id.moneyTv);
        postPage();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
       postPage();
    }

    private void postPage() {
        Call<BaseModel<WalletModel>> mCall = NetConfig.create(UserAPI.UserData.class)
                .getWallet(MyApplication.getUserInfo().getId());
        mCall.enqueue(new CustomCallBack<BaseModel<WalletModel>>() {
            @Override
            public void response(Response<BaseModel<WalletModel>> response) {
                // A failed result and a network error both leave the screen unchanged and show no
                // message.
                if (response.body().isSuccess()) {
                    // the application context: the answer may come after the screen was left
                    Glide.with(getApplicationContext())
                            .load(response.body().getData().getU_img())
                            .error(R.mipmap.img_holder)
                            .placeholder(R.mipmap.img_holder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(headImg);
                    // The balance is shown after the ¥ sign exactly as the server sent it, with no
                    // formatting.
                    money = response.body().getData().getBalance();
                    mMoney.setText("余额：¥" + money);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yhqBtn:
                startActivity(new Intent(this, MyCouponActivity.class));
                break;
            case R.id.btn1:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.btn2:
                // The withdrawal screen receives the current balance under the key "money".
                startActivity(new Intent(this, TixianActivity.class).putExtra("money", money));
                break;
            case R.id.btn3:
                startActivity(new Intent(this, BillRecordActivity.class));

                break;
        }
    }
}
