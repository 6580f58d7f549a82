/*
 * Gives every screen a common base: title bar controls looked up by id, a back button bound
 * whenever content is set, toasts through ToastUtils and two ways to start another screen. Each
 * instance registers its own receiver for the logout action in onCreate and removes it in
 * onDestroy, so every screen still alive closes when that broadcast arrives. Subclasses set their
 * content view before calling the title setters.
 */
package com.telrevan.cncvalley.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.ToastUtils;

/**
 * 所有界面的基类：标题栏（layout_title_bar，由各界面布局 include 在顶部）、提示和跳转。
 * 标题栏的控件在调用时按 id 查找，布局里没有标题栏时这些方法什么也不做。
 * 收到退出登录广播（SettingActivity 发送）时关闭自己，SettingActivity 随后打开登录界面。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Each activity instance has its own receiver, and its only action is finish(); the intent is
     * not inspected beyond the filter match.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver stays registered from onCreate to onDestroy rather than from onResume to
        // onPause, so screens stopped in the back stack also get the logout broadcast and close.
        registerReceiver(logoutReceiver, new IntentFilter("com.telrevan.cncvalley.logout"));
    }

    @Override
    protected void onDestroy() {
        // Must stay paired with the registration in onCreate, or Android reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    /**
     * Runs after every setContentView, including DataBindingUtil.setContentView, so the back
     * button works on screens that never call a title setter.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.title_back);
        if (back != null) {
            // A new listener replaces any earlier one each time content changes, so setting
            // content twice still leaves a single finish handler.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 标题栏中间的标题
     */
    public void setCenterTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.title_center);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 标题栏右侧的图片按钮
     */
    public void setRightBtn(int drawableRes, View.OnClickListener listener) {
        ImageView img = (ImageView) findViewById(R.id.title_right_img);
        if (img != null) {
            img.setImageResource(drawableRes);
            img.setOnClickListener(listener);
            img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏右侧的文字按钮
     */
    public void setRightTv(String text, View.OnClickListener listener) {
        TextView tv = (TextView) findViewById(R.id.title_right_tv);
        if (tv != null) {
            tv.setText(text);
            tv.setOnClickListener(listener);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 打开下一个界面，当前界面保留
     */
    public void toNextPage(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Works like the one-argument form, but first copies the bundle's entries into the intent's
     * extras, where the target reads them through its own getIntent().
     */
    public void toNextPage(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
