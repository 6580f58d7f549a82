/*
 * Holds typed references to the views of the activity_tixian layout, so callers can reach the two
 * edit fields, the total-amount text, the checkbox and the next button without looking them up.
 * The static inflate overloads create the layout and return the holder, and bind wraps a view that
 * is already inflated after checking its layout tag. No variables are declared, so setVariable
 * refuses every id and executeBindings only resets the dirty flags, leaving the filling and
 * reading of views to whoever holds the binding.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;

public class ActivityTixianBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final EditText alipayNum;
    public final TextView allMoney;
    public final CheckBox allWithdrawDeposit;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    public final EditText moneyTv;
    public final ColorFilterImageView nextBtn;

    static {
        // Maps each layout id to its slot in the array that mapBindings returns; numbering starts
        // at 1 because slot 0 is kept for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moneyTv, 1);
        sViewsWithIds.put(R.id.allMoney, 2);
        sViewsWithIds.put(R.id.all_withdraw_deposit, 3);
        sViewsWithIds.put(R.id.alipayNum, 4);
        sViewsWithIds.put(R.id.nextBtn, 5);
    }

    public ActivityTixianBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids above. The casts below depend on each slot
        // holding the view type named here, so changing a view's type in the layout makes
        // construction fail with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.alipayNum = (EditText) bindings[4];
        this.allMoney = (TextView) bindings[2];
        this.allWithdrawDeposit = (CheckBox) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyTv = (EditText) bindings[1];
        this.nextBtn = (ColorFilterImageView) bindings[5];
        // Stores this binding on the root view so it can be found from the view later;
        // invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this class uses, and any nonzero value, including the initial -1,
            // makes hasPendingBindings return true.
            this.mDirtyFlags = 1;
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
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding pass here because no layout expression reads
            // a variable; afterwards hasPendingBindings returns false until invalidateAll runs
            // again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTixianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTixianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTixianBinding) DataBindingUtil.inflate(inflater, R.layout.activity_tixian, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTixianBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTixianBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check also applies
        // on this path.
        return bind(inflater.inflate(R.layout.activity_tixian, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTixianBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTixianBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view from another layout, or one with a null tag, is rejected with a
        // RuntimeException before its children are cast.
        if (!"layout/activity_tixian_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTixianBinding(bindingComponent, view);
    }
}
