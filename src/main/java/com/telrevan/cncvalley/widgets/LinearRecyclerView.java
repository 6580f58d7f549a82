/*
 * Extends RecyclerView with pull-to-refresh and load-more-at-the-end behaviour, both routed to a
 * ListDataListener. A SwipeRefreshLayout attached through setRefreshLayout triggers refresh().
 * onScrolled triggers loadMore() when a downward scroll brings the last adapter item fully into
 * view. The shared isLoad flag blocks a second request while one is running, so the owner must
 * call loadFinish or refreshFinish when its data arrives. One of the two layout-manager setters
 * must be called before scrolling, since onScrolled reads linearLayoutManager.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.telrevan.cncvalley.interfaces.ListDataListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 可刷新加载的列表控件
 */
public class LinearRecyclerView extends RecyclerView {
    /**
     * Kept so onScrolled can ask for the last fully visible position; only the two layout-manager
     * setters assign it, so a manager passed straight to setLayoutManager is not seen here.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Guard shared by swipe refresh, autoRefresh and load-more: true from the moment a request is
     * fired until loadFinish, refreshFinish or setLoad(false) clears it.
     */
    private boolean isLoad = false;//是否在请求数据
    /**
     * Running sum of the vertical scroll deltas from onScrolled; for example, scrolls of 30 and
     * then -10 leave it at 20. It is never reset, so it is the net offset since the view was
     * created.
     */
    private int scroollY = 0;
    /**
     * Makes autoRefresh fire at most once per view instance.
     */
    private boolean isFirst = true;
    private ArrayList<View> headerViews;
    private ListDataListener listDataListener;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Selects which of the two load-more branches in onScrolled runs; defaults to true.
     */
    private boolean isChargeLoad = true;
    public LinearRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public int getScroollY() {
        return scroollY;
    }

    public void setListDataListener(ListDataListener listDataListener) {
        this.listDataListener = listDataListener;
    }

    /**
     * Clears the in-flight flag after a load-more and re-enables the swipe gesture that onScrolled
     * disabled; the type argument is not read.
     */
    public void loadFinish(int type) {
        isLoad = false;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * Clears the in-flight flag and hides the spinner after a refresh; setRefreshLayout must have
     * been called first.
     */
    public void refreshFinish() {
        isLoad = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * 设置是否在请求数据
     */
    public void setLoad(boolean load) {
        isLoad = load;
    }
    public void setChargeLoad(boolean chargeLoad){
        this.isChargeLoad = chargeLoad;
    }
    //显示刷新状态
    public void loading(){
        // Requires refreshLayout to be set; the spinner is only switched on if it is not already
        // showing.
        if(!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }
    public void autoRefresh() {
        // Fires only when both the refresh layout and the listener are attached, and only the
        // first time.
        if (refreshLayout != null && listDataListener != null && isFirst) {
            isFirst = false;
            isLoad = true;
            // Posted to the refresh layout's message queue, so the spinner is switched on in a
            // later UI pass while refresh() is called right away.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            listDataListener.refresh();
        }

    }

    /**
     * 设置线性布局管理器
     */
    public void setLinearLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
    }
    public void setLinearLayoutManagerReverse(){
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setStackFromEnd(true);  //列表再底部开始展示，反转后由上面开始展示
        linearLayoutManager.setReverseLayout(true); //列表翻转
        setLayoutManager(linearLayoutManager);
    }
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            this.refreshLayout.setColorSchemeColors(0xff238acb);
            this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull is ignored while a load-more or another refresh is still running; the
                    // spinner the gesture showed then stays up until refreshFinish.
                    if (listDataListener != null && !isLoad) {
                        isLoad = true;
                        listDataListener.refresh();
                    }
                }
            });
        }

    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scroollY = scroollY + dy;
        // getAdapter() or linearLayoutManager may be null here; any exception is printed and that
        // scroll event is otherwise ignored.
        try {
            int endCompletelyPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if(isChargeLoad){
                // Only downward scrolls (positive dy) can trigger load-more. For example, with 20
                // items and last fully visible position 19, which equals 20 - 1, loadMore() fires
                // once and isLoad blocks repeats.
                if (dy > 0) {
                    if (!isLoad) {
                        int size=getAdapter().getItemCount();
                        System.out.print(size);
                        if (endCompletelyPosition == getAdapter().getItemCount() - 1) {
                            if(!isLoad){
                                if (listDataListener != null) {
                                    isLoad = true;
                                    if(refreshLayout!=null){
                                        // Turning off the swipe gesture keeps a pull-to-refresh
                                        // from starting while more items load; loadFinish turns it
                                        // back on.
                                        refreshLayout.setEnabled(false);
                                    }
                                    listDataListener.loadMore();
                                }
                            }
                        }
                    }

                }
            }else{
                if (dy > 0) {
                    if (endCompletelyPosition == getAdapter().getItemCount() - 1) {
                        if(!isLoad){
                            if (listDataListener != null) {
                                isLoad = true;
                                if(refreshLayout!=null){
                                    refreshLayout.setEnabled(false);
                                }
                                listDataListener.loadMore();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        try {
            // Glide image requests are paused while the list is dragged or settling and resumed
            // once it is idle.
            if (state != SCROLL_STATE_IDLE) {
                Glide.with(getContext()).pauseRequests();
            } else {
                Glide.with(getContext()).resumeRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps at most one header, because each call replaces the previous one; a null view is
     * ignored.
     */
    public void setHeaderView(View headerView) {
        if (headerView != null) {
            if (headerViews == null) {
                headerViews = new ArrayList<>();
            }
            headerViews.clear();
            headerViews.add(headerView);
        }
    }

}
