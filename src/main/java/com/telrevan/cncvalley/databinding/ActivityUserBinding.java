/*
 * Connects a UserCenterModel to the activity_user layout: the model's info, volume, works, image,
 * region and name fill six views, and the app bar, toolbar, tabs, pager and buttons are exposed
 * only as references. Setting the model through setUserInfo or setVariable marks a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits and pushes the model's values
 * into the views. invalidateAll, called once from the constructor, forces a full refresh, and the
 * static inflate and bind methods build the binding from a new or an existing view.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.UserCenterModel;
import com.telrevan.cncvalley.utils.BindingUtil;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.MLImageView;

public class ActivityUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout actionBar;
    public final CoordinatorLayout activityUser;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView iconAuth;
    public final RelativeLayout lyHeadBtm;
    public final RelativeLayout lyTop;
    public final RelativeLayout lyTop11;
    private long mDirtyFlags = -1;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final MLImageView mboundView4;
    @NonNull
    private final TextView mboundView6;
    /**
     * The bound model. It may be null, and then the next pass sets the bound text views to null
     * text and passes a null image value.
     */
    private UserCenterModel mUserInfo;
    public final ColorFilterImageView moreBtn;
    public final TextView nameTv;
    public final ViewPager pager;
    public final View reservedView;
    public final TextView rightTv;
    public final TextView starLevel;
    public final TabLayout tab;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView tvAge;

    static {
        // Only views with ids are listed here, from slot 7 upward; slot 0 is the root and slots 1
        // to 6 are the model-bound views, which have no entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.ly_head_btm, 9);
        sViewsWithIds.put(R.id.ly_top11, 10);
        sViewsWithIds.put(R.id.starLevel, 11);
        sViewsWithIds.put(R.id.tv_age, 12);
        sViewsWithIds.put(R.id.ly_top, 13);
        sViewsWithIds.put(R.id.moreBtn, 14);
        sViewsWithIds.put(R.id.icon_auth, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.reservedView, 17);
        sViewsWithIds.put(R.id.actionBar, 18);
        sViewsWithIds.put(R.id.title, 19);
        sViewsWithIds.put(R.id.rightTv, 20);
        sViewsWithIds.put(R.id.tab, 21);
        sViewsWithIds.put(R.id.pager, 22);
    }

    public ActivityUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots: the root, the six bound views and the sixteen ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.actionBar = (RelativeLayout) bindings[18];
        this.activityUser = (CoordinatorLayout) bindings[0];
        this.activityUser.setTag(null);
        this.appBar = (AppBarLayout) bindings[7];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[8];
        this.iconAuth = (ImageView) bindings[15];
        this.lyHeadBtm = (RelativeLayout) bindings[9];
        this.lyTop = (RelativeLayout) bindings[13];
        this.lyTop11 = (RelativeLayout) bindings[10];
        // Each bound view has its tag cleared right after lookup, while the views found by id keep
        // theirs.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (MLImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.moreBtn = (ColorFilterImageView) bindings[14];
        this.nameTv = (TextView) bindings[5];
        this.nameTv.setTag(null);
        this.pager = (ViewPager) bindings[22];
        this.reservedView = (View) bindings[17];
        this.rightTv = (TextView) bindings[20];
        this.starLevel = (TextView) bindings[11];
        this.tab = (TabLayout) bindings[21];
        this.title = (TextView) bindings[19];
        this.toolbar = (Toolbar) bindings[16];
        this.tvAge = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all flag and value 1 is the user-info flag. Assigning 2
            // drops a pending 1, which does no harm because executeBindings tests both bits
            // together.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 30 is the one variable id this binding accepts and it is routed to setUserInfo; any
        // other id is reported as not set by returning false.
        switch (variableId) {
            case 30:
                setUserInfo((UserCenterModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable UserCenterModel UserInfo) {
        // The field is written before the flag is set, so the pass that follows reads the new
        // model.
        this.mUserInfo = UserInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding under the same id, then asks for a rebind; the views
        // change when executeBindings runs, not inside this call.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Nullable
    public UserCenterModel getUserInfo() {
        return this.mUserInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setUserInfo that arrives during
            // this pass sets a fresh bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String userInfoVolume = null;
        String userInfoUImg = null;
        String userInfoUName = null;
        String userInfoUInfo = null;
        UserCenterModel userInfo = this.mUserInfo;
        String userInfoURegion = null;
        String userInfoUWorks = null;
        // Mask 3 covers both flags. Example: right after construction the flags are 2, and 3 & 2 =
        // 2, so the views update; after setUserInfo on a clean binding the flags are 1, and 3 & 1
        // = 1, with the same result. The getters are called only when the model is non-null.
        if ((3 & dirtyFlags) != 0 && userInfo != null) {
            userInfoVolume = userInfo.getVolume();
            userInfoUImg = userInfo.getU_img();
            userInfoUName = userInfo.getU_name();
            userInfoUInfo = userInfo.getU_info();
            userInfoURegion = userInfo.getU_region();
            userInfoUWorks = userInfo.getU_works();
        }
        // Tested apart from the null check so that a null model still resets every bound view, to
        // null text and a null image value.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, userInfoUInfo);
            TextViewBindingAdapter.setText(this.mboundView2, userInfoVolume);
            TextViewBindingAdapter.setText(this.mboundView3, userInfoUWorks);
            // The image goes through the app's BindingUtil, given the u_img string, while the
            // other five views use the text adapter.
            BindingUtil.showImageByUrl(this.mboundView4, userInfoUImg);
            TextViewBindingAdapter.setText(this.mboundView6, userInfoURegion);
            TextViewBindingAdapter.setText(this.nameTv, userInfoUName);
        }
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_user, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Same layout tag check as the other bind methods: a view from any other layout, or with a
        // null tag, throws a RuntimeException.
        if (!"layout/activity_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserBinding(bindingComponent, view);
    }
}
