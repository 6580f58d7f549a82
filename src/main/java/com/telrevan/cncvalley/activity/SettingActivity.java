/*
 * Runs the settings screen: it shows the installed version name and the cache size, and routes six
 * buttons through one onClick switch. The consultation, skills and password entries need a
 * logged-in user held by MyApplication, and consultation also needs a certified user who has
 * published skills. The remaining buttons check for a new version over the network, clear the
 * cache and refresh its size, or log out and return to the login screen.
 */
package com.telrevan.cncvalley.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.VersionModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.DataCleaner;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv1, tv2;
    private FrameLayout ly_loginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setCenterTitle("系统设置");
        init();
    }

    private void init() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(DeviceUtil.getVersionName(SettingActivity.this));
        tv2 = (TextView) findViewById(R.id.tv2);
        ly_loginOut = (FrameLayout) findViewById(R.id.ly_login_out);

        // The logout row is hidden when no user is held and stays visible otherwise.
        if (MyApplication.getUserInfo() == null) {
            ly_loginOut.setVisibility(View.GONE);
        }
        // If measuring the cache throws, the size label keeps its layout text and the screen still
        // opens.
        try {
            tv2.setText(DataCleaner.getTotalCacheSize(getBaseContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All six rows share this activity as listener and are told apart by view id in onClick.
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.btn7).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                if (MyApplication.getUserInfo() == null) {
                    showToast(getString(R.string.no_login));
                } else {
                    // U_type "0" is checked before Skills "0", so a user with both gets only the
                    // certification prompt; both getters must return non-null here, since equals
                    // is called on their results.
                    if (MyApplication.getUserInfo().getU_type().equals("0")){
                        ToastUtils.showToast(this,"请先认证");
                    }else if (MyApplication.getUserInfo().getSkills().equals("0")){
                        ToastUtils.showToast(this,"请先发布技能");
                    }else {
                        startActivity(new Intent(this, PhoneZixunActivity.class));
                    }

                }

                break;
            case R.id.btn3:
                if (MyApplication.getUserInfo() == null) {
                    showToast(getString(R.string.no_login));
                } else {
                    startActivity(new Intent(this, MySkillActivity.class));
                }
                break;
            case R.id.btn4:
                if (MyApplication.getUserInfo() == null) {
                    showToast(getString(R.string.no_login));
                } else {
                    startActivity(new Intent(this, ChangePwdActivity.class));
                }
                break;

            case R.id.btn5:
                checkVersion() ;
                break;
            case R.id.btn6:
                // The size is read again after clearing instead of being set to zero, so the label
                // shows whatever remains, and the success toast appears only if that read does not
                // throw.
                DataCleaner.clearAllCache(getBaseContext());
                try {
                    tv2.setText(DataCleaner.getTotalCacheSize(getBaseContext()));
                    showToast("清除缓存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn7:
                //退出登录
                PreferenceHelper.clean("User");
                Intent it = new Intent();
                it.setAction("com.telrevan.cncvalley.logout");
                sendBroadcast(it);
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                MyApplication.setUserInfo(null);
                startActivity(intent);
                finish();
                break;


        }
    }

    /**
     * 检查更新：与已安装的版本不同时提示新版本，确定后打开下载地址
     */
    private void checkVersion() {
        // The request runs asynchronously; the callback handles both a failure flag inside the
        // body and a transport failure.
        Call<BaseModel<VersionModel>> call = NetConfig.create(UserAPI.UserData.class).checkVersion();
        call.enqueue(new CustomCallBack<BaseModel<VersionModel>>() {
            @Override
            public void response(Response<BaseModel<VersionModel>> response) {
                // A body whose success flag is false shows its message and stops; any other body
                // is expected to carry version data.
                if (!response.body().isSuccess()) {
                    showToast(response.body().getMsg());
                    return;
                }
                final VersionModel version = response.body().getData();
                // Versions are compared by exact string equality with the installed name, so any
                // difference, for example server "1.2" against installed "1.3", still offers the
                // download.
                if (version.getVersion().equals(DeviceUtil.getVersionName(SettingActivity.this))) {
                    showToast("已是最新版本");
                } else {
                    new AlertDialog.Builder(SettingActivity.this).setTitle("发现新版本")
                            .setMessage("最新版本：" + version.getVersion() + "，现在去下载？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The URL is opened with ACTION_VIEW, leaving the download to
                                    // whatever app handles the link.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }

            @Override
            public void failure(Throwable t) {
                // Transport errors show a generic failure message, not the exception detail.
                showToast(getString(R.string.post_failed));
            }
        });
    }


}
