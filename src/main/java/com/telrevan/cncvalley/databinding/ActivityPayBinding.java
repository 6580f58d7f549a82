/*
 * Holds direct references to the pay layout's views: five TextViews, three CheckBoxes, five
 * ImageViews, a FrameLayout and a ColorFilterImageView, with only the root LinearLayout kept
 * private. The constructor resolves all fifteen through the static id table in a single
 * mapBindings pass and casts each slot to its field. No data is bound, so setVariable rejects
 * every id and executeBindings only consumes the pending flag. Callers obtain an instance through
 * the static inflate and bind factories, which all end in the constructor after bind checks the
 * root's layout tag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;

public class ActivityPayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block below and shared by every instance; it maps view ids to
     * bindings slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final TextView balanceTV;
    @NonNull
    public final CheckBox boxAlipay;
    @NonNull
    public final CheckBox boxBalance;
    @NonNull
    public final CheckBox boxWx;
    @NonNull
    public final TextView btnTv;
    @NonNull
    public final FrameLayout commentBtn;
    @NonNull
    public final TextView couponMoney;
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
    private final LinearLayout mboundView0;
    @NonNull
    public final ColorFilterImageView nextBtn;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView servicePrice;
    // dirty flag
    private  long mDirtyFlags = -1;

    static {
        // Slots 1 to 15 must match the indexes the constructor casts. For example, R.id.box_wx
        // goes to slot 12 and is read back as boxWx; changing one side alone assigns the wrong
        // view or throws ClassCastException.
        sViewsWithIds.put(R.id.price, 1);
        sViewsWithIds.put(R.id.service_price, 2);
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
        sViewsWithIds.put(R.id.commentBtn, 13);
        sViewsWithIds.put(R.id.nextBtn, 14);
        sViewsWithIds.put(R.id.btnTv, 15);
    }

    public ActivityPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 16 slots: the root at 0 plus the fifteen ids in the table. A view id that is missing
        // from the layout leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.balanceTV = (TextView) bindings[5];
        this.boxAlipay = (CheckBox) bindings[10];
        this.boxBalance = (CheckBox) bindings[4];
        this.boxWx = (CheckBox) bindings[12];
        this.btnTv = (TextView) bindings[15];
        this.commentBtn = (FrameLayout) bindings[13];
        this.couponMoney = (TextView) bindings[8];
        this.iconArrow = (ImageView) bindings[7];
        this.imgIconFour = (ImageView) bindings[11];
        this.imgIconOne = (ImageView) bindings[3];
        this.imgIconThree = (ImageView) bindings[9];
        this.imgIconTwo = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind matched on, so the same root cannot be bound again;
        // setRootTag then links this binding to the root.
        this.mboundView0.setTag(null);
        this.nextBtn = (ColorFilterImageView) bindings[14];
        this.price = (TextView) bindings[1];
        this.servicePrice = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it;
            // requestRebind schedules that pass.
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
        // Declares no variables, so false is returned for every id.
        boolean variableSet = false;

        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change needs a rebind.
        return false;
    }






    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the lock pairs with hasPendingBindings, which reads under the same
            // monitor.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by id and returns its binding, attaching the view to
        // root only when attachToRoot is true.
        return DataBindingUtil.<ActivityPayBinding>inflate(inflater, R.layout.activity_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters from XML are not applied, and
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_pay, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from this layout, or one whose tag the constructor already
        // cleared, ends in a RuntimeException.
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayBinding(bindingComponent, view);
    }
}
