/*
 * Shows the current user's verification data in three tabs, with the request chosen by user type.
 * init picks a title and a request from getU_type: "1" is personal, "2" is enterprise, and any
 * other value is middleman. Each request stores its result in a static field and only then calls
 * initPager, so the tab pages are created after their data is set. The "修改" action opens the
 * change screen unless getPlan is "1", and onDestroy clears both static models.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.EnterpriseAuthModel;
import com.telrevan.cncvalley.beans.PersonalAuthModel;
import com.telrevan.cncvalley.fragment.BasicDataFragement;
import com.telrevan.cncvalley.fragment.IdentityDataFragment;
import com.telrevan.cncvalley.fragment.PersonalCaseFragment;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Response;

public class MyVertifyActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager pager;
    /**
     * Public static, so other classes can read the loaded data without a reference to this
     * activity. The request callbacks set them and onDestroy clears them; each visit sets only the
     * one that matches the user type.
     */
    public static PersonalAuthModel personalAuthModel;
    public static EnterpriseAuthModel enterpriseAuthModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vertify);
        setRightTv("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plan "1" means verification is in progress, so editing is refused with a
                // message.
                if (MyApplication.getUserInfo().getPlan().equals("1")) {
                    showToast("认证中，认证资料不能修改");
                } else {
                    startActivity(new Intent(MyVertifyActivity.this, ChangeVertifyActivity.class));
                }
            }
        });
        init();
    }

    private void init() {
        if (MyApplication.getUserInfo().getU_type().equals("1")) {
            setCenterTitle("个人认证");
            postPersonalPage();
        } else if (MyApplication.getUserInfo().getU_type().equals("2")) {
            setCenterTitle("企业认证");
            postEnterprisePage();
        } else {
            setCenterTitle("中间商认证");
            postMiddlemanPage();
        }

    }

    private void postMiddlemanPage() {
        // Middleman and enterprise share the enterprise endpoint and model. They differ only in
        // the second argument, the user's type: "3" here and "2" for enterprise.
        Call<BaseModel<EnterpriseAuthModel>> mCall = NetConfig.create(UserAPI.Authentication.class)
                .getEnterpriseAuthoInfo(MyApplication.getUserInfo().getId(), "3");
        mCall.enqueue(new CustomCallBack<BaseModel<EnterpriseAuthModel>>() {
            @Override
            public void response(Response<BaseModel<EnterpriseAuthModel>> response) {
                if (response.body().isSuccess()) {
                    enterpriseAuthModel = response.body().getData();
                    initPager();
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

    private void postEnterprisePage() {
        Call<BaseModel<EnterpriseAuthModel>> mCall = NetConfig.create(UserAPI.Authentication.class)
                .getEnterpriseAuthoInfo(MyApplication.getUserInfo().getId(), "2");
        mCall.enqueue(new CustomCallBack<BaseModel<EnterpriseAuthModel>>() {
            @Override
            public void response(Response<BaseModel<EnterpriseAuthModel>> response) {
                if (response.body().isSuccess()) {
                    enterpriseAuthModel = response.body().getData();
                    initPager();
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

    private void postPersonalPage() {
        Call<BaseModel<PersonalAuthModel>> mCall = NetConfig.create(UserAPI.Authentication.class)
                .getPersonalAuthoInfo(MyApplication.getUserInfo().getId(), "1");
        mCall.enqueue(new CustomCallBack<BaseModel<PersonalAuthModel>>() {
            @Override
            public void response(Response<BaseModel<PersonalAuthModel>> response) {
                if (response.body().isSuccess()) {
                    personalAuthModel = response.body().getData();
                    // The pager is built in the callback, not in init, so it exists only once data
                    // has loaded. On a failed result or a network error the tabs are never set up.
                    initPager();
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
     * Sets up three fixed tabs: basic data, then identity or enterprise data, then cases.
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
     */
    private void initPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment f = null;
                switch (position) {
                    case 0:
                        f = new BasicDataFragement();
                        break;
                    case 1:
                        f = new IdentityDataFragment();
                        break;
                    case 2:
                        f = new PersonalCaseFragment();
                        break;
                    default:
                        f = new BasicDataFragement();
                        break;
                }
                return f;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title = "";
                switch (position) {
                    case 0:
                        title = "基本资料";
                        break;
                    case 1:
                        // Only type "1" gets the personal labels. Enterprise users, middleman
                        // users and any other type see the enterprise labels.
                        title = MyApplication.getUserInfo().getU_type().equals("1") ? "身份资料" : "企业资料";
                        break;
                    case 2:
                        title = MyApplication.getUserInfo().getU_type().equals("1") ? "个人案例" : "企业案例";
                        break;
                    default:
                        title = "基本资料";
                        break;
                }
                return title;
            }
        });
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are cleared here so the loaded data does not outlive this screen.
        personalAuthModel=null;
        enterpriseAuthModel=null;
    }
}
