/*
 * Data-binding class for the auth-type screen that exposes its two buttons as public final fields.
 * Both inflation routes end in a constructor: one goes through DataBindingUtil, the other through
 * LayoutInflater and then bind, which checks the root's tag. The constructor has mapBindings find
 * the buttons by id and store them in a three-slot array, then marks the binding dirty. With no
 * variables declared, executeBindings only clears the dirty flag and never changes a view.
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
import android.widget.LinearLayout;

import com.telrevan.cncvalley.R;

/**
 * Binding for the activity_select_type layout (选择认证类型). It declares no variables, so it only
 * exposes views by id.
 */
public class ActivitySelectTypeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first, so the binding is pending before the constructor's invalidateAll
     * narrows it to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    public final Button middlemanBtn;
    public final Button personalBtn;

    static {
        // Slots follow the views' order in the layout; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personal_btn, 1);
        sViewsWithIds.put(R.id.middleman_btn, 2);
    }

    public ActivitySelectTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root, 1 and 2 for the ids in sViewsWithIds. Each cast below must
        // use those slot numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout-name tag checked by bind; setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.middlemanBtn = (Button) bindings[2];
        this.personalBtn = (Button) bindings[1];
        setRootTag(root);
        // Leaves a rebind pending until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single flag bit; there are no variables to track separately.
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings sets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock invalidateAll uses, after which hasPendingBindings is false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless the app set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates, looks this class up through its mapper and attaches to root
        // only when attachToRoot is true.
        return (ActivitySelectTypeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_select_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's XML layout params are dropped before the view is
        // validated and bound.
        return bind(inflater.inflate(R.layout.activity_select_type, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySelectTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySelectTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_select_type carries this tag. Binding any other view
        // throws here rather than failing on a bad cast later.
        if (!"layout/activity_select_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor clears the root's tag, so binding the same view a second time fails the
        // tag check and throws.
        return new ActivitySelectTypeBinding(bindingComponent, view);
    }
}
