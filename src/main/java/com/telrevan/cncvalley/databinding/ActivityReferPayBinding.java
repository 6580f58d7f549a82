/*
 * Gives typed access to the refer-pay layout: a public RelativeLayout root plus three TextViews,
 * three CheckBoxes, five ImageViews, an MLImageView and a ColorFilterImageView. One mapBindings
 * call with the static id table finds the thirteen non-root views, and the constructor casts each
 * slot to its field. There are no variables or observed fields, so setVariable, onFieldChange and
 * executeBindings only handle the dirty flag. Instances come from the static inflate and bind
 * factories; bind verifies the root's layout tag before calling the constructor.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.MLImageView;

public class ActivityReferPayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The view-id-to-slot table, built once in the static block and shared by all instances.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final RelativeLayout activityMyWallet;
    @NonNull
    public final TextView balanceTV;
    @NonNull
    public final CheckBox boxAlipay;
    @NonNull
    public final CheckBox boxBalance;
    @NonNull
    public final CheckBox boxWx;
    @NonNull
    public final ColorFilterImageView btn1;
    @NonNull
    public final TextView couponMoney;
    @NonNull
    public final MLImageView headImg;
    @NonNull
    public final ImageView iconArrow;
    @NonNull
    public final ImageView imgIconFour;
    @NonNull
    public final ImageView imgIconOne;
    @NonNull
    public final ImageView imgIconThree;
    @NonNull
    public final ImageView imgIconTwo;
    @NonNull
    public final TextView moneyTv;
    // dirty flag
    private  long mDirtyFlags = -1;

    static {
        // The slot numbers 1 to 13 must match the constructor's cast indexes. For example,
        // R.id.btn1 is put at 13 and read back from bindings[13] as a ColorFilterImageView.
        sViewsWithIds.put(R.id.headImg, 1);
        sViewsWithIds.put(R.id.moneyTv, 2);
        sViewsWithIds.put(R.id.img_icon_one, 3);
        sViewsWithIds.put(R.id.box_balance, 4);
        sViewsWithIds.put(R.id.balanceTV, 5);
        sViewsWithIds.put(R.id.img_icon_two, 6);
        sViewsWithIds.put(R.id.icon_arrow, 7);
        sViewsWithIds.put(R.id.couponMoney, 8);
        sViewsWithIds.put(R.id.img_icon_three, 9);
        sViewsWithIds.put(R.id.box_alipay, 10);
        sViewsWithIds.put(R.id.img_icon_four, 11);
        sViewsWithIds.put(R.id.box_wx, 12);
        sViewsWithIds.put(R.id.btn1, 13);
    }

    public ActivityReferPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0);
        // 14 slots: the root at 0 and the thirteen table entries. Each slot is cast without a
        // check, so a view of another type throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.activityMyWallet = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind compared, before setRootTag ties this binding to
        // the root.
        this.activityMyWallet.setTag(null);
        this.balanceTV = (TextView) bindings[5];
        this.boxAlipay = (CheckBox) bindings[10];
        this.boxBalance = (CheckBox) bindings[4];
        this.boxWx = (CheckBox) bindings[12];
        this.btn1 = (ColorFilterImageView) bindings[13];
        this.couponMoney = (TextView) bindings[8];
        this.headImg = (MLImageView) bindings[1];
        this.iconArrow = (ImageView) bindings[7];
        this.imgIconFour = (ImageView) bindings[11];
        this.imgIconOne = (ImageView) bindings[3];
        this.imgIconThree = (ImageView) bindings[9];
        this.imgIconTwo = (ImageView) bindings[6];
        this.moneyTv = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty and schedules executeBindings; until that runs,
            // hasPendingBindings returns true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Because nothing is bound, every variable id is reported as not set.
        boolean variableSet = false;

        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing ever triggers a rebind from here.
        return false;
    }






    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset atomically under the lock. No views depend on them, so
            // the pass only ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityReferPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityReferPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates by layout id through DataBindingUtil, and attaches the result to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityReferPayBinding>inflate(inflater, R.layout.activity_refer_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityReferPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityReferPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind, which performs the tag check.
        return bind(inflater.inflate(R.layout.activity_refer_pay, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityReferPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityReferPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view from another layout, or for a root already bound
        // whose tag was cleared.
        if (!"layout/activity_refer_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReferPayBinding(bindingComponent, view);
    }
}
