/*
 * Data-binding class for the change-password screen that inflates or wraps the layout and exposes
 * its five child views as public final fields. Both inflation routes end in a constructor: one
 * goes through DataBindingUtil and its mapper, the other through LayoutInflater and then bind,
 * which checks the root's tag. The constructor has mapBindings find the views by id and store them
 * in a six-slot array, then marks everything dirty. No variables are declared, so a rebind only
 * clears the dirty flag and never changes a view.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;

/**
 * Binding for the activity_change_psw layout (修改登录密码). It declares no variables, so it only
 * exposes views by id.
 */
public class ActivityChangePswBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;
    /**
     * The root view, held only so the constructor can clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    public final EditText newPsw;
    public final EditText newPswAgain;
    public final EditText oldPsw;
    public final TextView payPswBtn;
    public final Button submitBtn;

    static {
        // Slots follow the views' order in the layout; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.old_psw, 1);
        sViewsWithIds.put(R.id.new_psw, 2);
        sViewsWithIds.put(R.id.new_psw_again, 3);
        sViewsWithIds.put(R.id.submit_btn, 4);
        sViewsWithIds.put(R.id.pay_psw_btn, 5);
    }

    public ActivityChangePswBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 for the root plus one for each id in sViewsWithIds. Each cast below
        // must use the slot number given there.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout-name tag that bind checked; setRootTag below then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.newPsw = (EditText) bindings[2];
        this.newPswAgain = (EditText) bindings[3];
        this.oldPsw = (EditText) bindings[1];
        this.payPswBtn = (TextView) bindings[5];
        this.submitBtn = (Button) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag in use; with no variables there is nothing finer to mark.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings to run later instead of running it here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is rejected, false is returned and nothing is stored.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Cleared under the same lock invalidateAll uses; after this, hasPendingBindings
            // returns false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityChangePswBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component from DataBindingUtil, which is null unless the app
        // set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangePswBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, finds this binding class through its mapper and
        // adds the view to root when attachToRoot is true.
        return (ActivityChangePswBinding) DataBindingUtil.inflate(inflater, R.layout.activity_change_psw, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChangePswBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangePswBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the XML's root layout params are not applied, then
        // validates and binds the view.
        return bind(inflater.inflate(R.layout.activity_change_psw, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChangePswBinding bind(@NonNull View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangePswBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_change_psw carries this tag. Binding any other view
        // throws here rather than failing on a bad cast later.
        if (!"layout/activity_change_psw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor clears the root's tag, so a second bind on the same view fails the check
        // above and throws.
        return new ActivityChangePswBinding(bindingComponent, view);
    }
}
