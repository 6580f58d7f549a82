/*
 * Base class for main-screen fragments. Subclasses supply initView, and setRootView first inserts
 * an optional action bar view into the layout's actionBar frame. initAppBar links a
 * SwipeRefreshLayout to the AppBarLayout, so pull-to-refresh works only while the bar is fully
 * expanded unless setRefresh(true) keeps it on. It can also fade gradualView in as the bar
 * collapses. setRefresh uses the refreshLayout stored by initAppBar, so initAppBar must run first.
 */
package com.telrevan.cncvalley.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.telrevan.cncvalley.R;

public abstract class MainBaseFragment extends Fragment {

    /**
     * 主要处理View的初始化
     */
    protected abstract void initView(View rootView);

    /**
     * 设置标题栏
      */
    protected void setActionBar(View actionBarView, View mainView){
        if(actionBarView!=null&&mainView!=null){
            FrameLayout actionBar = (FrameLayout)mainView.findViewById(R.id.actionBar);
            // Index 0 places the bar first among the frame's children, so it is drawn beneath any
            // later ones.
            actionBar.addView(actionBarView,0);
        }
    }

    /**
     * 设置根布局，设置标题栏和初始化View
     */
    protected void setRootView(View mainView, View actionBarView) {
        setActionBar(actionBarView, mainView);
        initView(mainView);
    }
    /**
     * 设置刷新状态，开启时启用下拉刷新
     */
    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
        if (refresh) {
            refreshLayout.setEnabled(true);
        }
    }

    protected void initAppBar(View mainView, final android.support.v4.widget.SwipeRefreshLayout
            refreshLayout, final boolean needGradual, final int offsetY) {
        final View gradulView;
        if (needGradual) {
            gradulView = mainView.findViewById(R.id.gradualView);
        } else {
            gradulView = null;
        }
        this.refreshLayout = refreshLayout;
        refreshLayout.setProgressViewOffset(true, -20, 80);
        AppBarLayout appBarLayout = (AppBarLayout) mainView.findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    if (!isRefresh) {
                        refreshLayout.setEnabled(false);
                    }
                }
                if (needGradual && gradulView != null && -verticalOffset < offsetY) {
                    // Example: with offsetY 200 and an offset of -50, alpha is 0.25. From -200
                    // onward the check fails and the last alpha stays.
                    gradulView.setAlpha(-verticalOffset * 1f / offsetY);
                }
            }
        });
    }

    private SwipeRefreshLayout refreshLayout;
    private boolean isRefresh = false;
}
