/*
 * Shows a user's profile page: the name, id and type come from the launching intent, a three-tab
 * pager is bound to the TabLayout, and the user's center data is then requested by id. When that
 * request succeeds, it fills the data-bound header, the star level, the head image URL handed to
 * fabuFragment, and a label that depends on the user type. The more button opens MoreInfoActivity
 * only after that model has arrived. fabuFragment is shared by the adapter and the network
 * callback, so instantiateItem keeps it pointing at the page-0 fragment the pager really holds.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserCenterModel;
import com.telrevan.cncvalley.databinding.ActivityUserBinding;
import com.telrevan.cncvalley.fragment.CaseFragment;
import com.telrevan.cncvalley.fragment.CommentFragment;
import com.telrevan.cncvalley.fragment.FabuFragment;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.DeviceUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户主页
 */

public class UserActivity extends BaseActivity {
    //能被TabLayout管理的只能是ViewPager
    private TabLayout tabLayout;
    private ViewPager pager;
    private TextView titleTv;
    /**
     * Null until postPage succeeds; the more button does nothing while it is null.
     */
    private UserCenterModel userCenterModel;
    private String userName = "";
    private String userId = "";
    private String u_type="";
    private String headUrl="";
    private ActivityUserBinding binding;
    private FabuFragment fabuFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init runs, because init and the request callback both
        // write into its views.
        binding=DataBindingUtil.setContentView(this,R.layout.activity_user);
        init();

    }

    private void init() {
        // getStringExtra returns null for a missing extra, so these can replace the "" defaults
        // with null; u_type is therefore tested with isEmpty before equals.
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        u_type=getIntent().getStringExtra("u_type");
        // Type "2" shows the auth icon at once from the intent, before the server's answer can
        // confirm it.
        if (!TextUtils.isEmpty(u_type)){
            if (u_type.equals("2")){
                binding.iconAuth.setVisibility(View.VISIBLE);
            }
        }
        // Built before the adapter so that page 0 and the default case return this same instance,
        // which postPage later passes the head URL to.
        fabuFragment=new FabuFragment(userId,userName);

        tabLayout = (TabLayout) findViewById(R.id.tab);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // getCount returns 3, so the pager asks only for positions 0 to 2; the default
                // case just mirrors page 0.
                switch (position) {
                    case 0:
                        fragment=fabuFragment;
                        break;
                    case 1:
                        // A new fragment is made here, but FragmentPagerAdapter calls getItem only
                        // when the fragment manager holds no fragment for that position yet.
                        fragment = new CaseFragment(userId);
                        break;
                    case 2:
                        fragment = new CommentFragment(userId);
                        break;
                    default:
                        fragment = fabuFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a recreation the pager takes page 0 back from the fragment manager, not
                // from getItem, so fabuFragment follows the fragment actually shown.
                Object fragment = super.instantiateItem(container, position);
                if (position == 0) {
                    fabuFragment = (FabuFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Must match the cases handled in getItem and getPageTitle.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String s;
                switch (position) {
                    case 0:
                        s = "发布";
                        break;
                    case 1:
                        s = "案例";
                        break;
                    case 2:
                        s = "评价";
                        break;

                    default:
                        s = "发布";
                        break;
                }
                return s;
            }
        });
        // The tabs take their labels from getPageTitle, one tab per page.
        tabLayout.setupWithViewPager(pager);
        findViewById(R.id.moreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the profile request has succeeded are ignored.
                if (userCenterModel!=null){
                    startActivity(new Intent(UserActivity.this, MoreInfoActivity.class).putExtra("model",userCenterModel));
                }
            }
        });
        postPage();
    }

    private void postPage() {
        Call<BaseModel<UserCenterModel>> call = NetConfig.create(UserAPI.UserData.class).userCenterData(userId);
        call.enqueue(new CustomCallBack<BaseModel<UserCenterModel>>() {
            @Override
            public void response(Response<BaseModel<UserCenterModel>> response) {
                // Only a successful body updates the screen; an unsuccessful one leaves the header
                // empty, and only a transport failure shows a toast.
                if (response.body().isSuccess()) {
                    userCenterModel = response.body().getData();
                    binding.setUserInfo(userCenterModel);
                    binding.starLevel.setText(DeviceUtil.getMoney(response.body().getData().getStarslevel()));
                    headUrl=response.body().getData().getU_img();
                    // Reaches whichever fabuFragment instance is current, including one restored
                    // by instantiateItem.
                    fabuFragment.setHeadUrl(headUrl);
                    // The server's type overrides the intent's: "2" shows the icon and sets one
                    // label, "1" sets the other, and any other value leaves the label unchanged.
                    u_type=response.body().getData().getU_type();
                    if (!TextUtils.isEmpty(u_type)){
                        if (u_type.equals("2")){
                            binding.iconAuth.setVisibility(View.VISIBLE);
                            binding.tvAge.setText("年限");
                        }else if (u_type.equals("1")){
                            binding.tvAge.setText("工龄");
                        }
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    private void initAppBar() {
        titleTv = (TextView) findViewById(R.id.title);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title appears only when the bar is fully collapsed. For example, with a
                // scroll range of 300, an offset of -300 shows userName, while -120 clears the
                // title.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    titleTv.setText(userName);
                } else {
                    titleTv.setText("");
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
