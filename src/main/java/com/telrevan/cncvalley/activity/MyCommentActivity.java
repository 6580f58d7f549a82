/*
 * Hosts two tabs over a ViewPager linked to a TabLayout. Position 0 is CommentMeFragment, titled
 * "评价我的", and position 1 is MyCommetFragment, titled "我的评价". getItem, getCount and getPageTitle
 * must agree on the count of 2 and on this order.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.fragment.CommentMeFragment;
import com.telrevan.cncvalley.fragment.MyCommetFragment;

/**
 * 我的评价：评价我的（CommentMeFragment）和我的评价（MyCommetFragment）两个标签
 */
public class MyCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        setCenterTitle("我的评价");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Builds a new fragment on each call. FragmentPagerAdapter calls it only when the
                // fragment manager holds no fragment for that position yet.
                return position == 0 ? new CommentMeFragment() : new MyCommetFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "评价我的" : "我的评价";
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
    }
}
