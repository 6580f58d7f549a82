/*
 * Wraps the inflated more-info layout and exposes its root LinearLayout, five TextViews and an
 * MLImageView as final fields, found once in the constructor. The static id table tells
 * mapBindings which array slot each view goes into, and the constructor casts each slot to its
 * field. No variables are bound, so setVariable always declines and executeBindings only clears
 * the pending flag that invalidateAll set. Every static inflate and bind factory ends in the
 * constructor, and bind first checks the root's layout tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.MLImageView;

public class ActivityMoreInfoBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final LinearLayout activityMoreInfo;
    @NonNull
    public final TextView brand;
    @NonNull
    public final TextView equipment;
    @NonNull
    public final MLImageView headImg;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView skill;
    @NonNull
    public final TextView skillForm;
    // dirty flag
    private  long mDirtyFlags = -1;

    static {
        // Each put maps a view id to a slot in the bindings array. Slot 0 is reserved for the
        // root, and each number must match the index the constructor casts, as with R.id.skill at
        // slot 6 being read back as skill.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.headImg, 2);
        sViewsWithIds.put(R.id.skillForm, 3);
        sViewsWithIds.put(R.id.brand, 4);
        sViewsWithIds.put(R.id.equipment, 5);
        sViewsWithIds.put(R.id.skill, 6);
    }

    public ActivityMoreInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed fields; there are none, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six table entries. If a view in the layout is not
        // the type its cast expects, the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityMoreInfo = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag attaches this binding to
        // root.
        this.activityMoreInfo.setTag(null);
        this.brand = (TextView) bindings[4];
        this.equipment = (TextView) bindings[5];
        this.headImg = (MLImageView) bindings[2];
        this.name = (TextView) bindings[1];
        this.skill = (TextView) bindings[6];
        this.skillForm = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A nonzero flag keeps hasPendingBindings true until executeBindings runs, and
            // requestRebind schedules that run.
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
        // No variables exist here, so every id is rejected with false.
        boolean variableSet = false;

        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }






    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the same lock makes hasPendingBindings report
            // false afterwards; there is nothing else to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityMoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMoreInfoBinding>inflate(inflater, R.layout.activity_more_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityMoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_more_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMoreInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoreInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails here with a RuntimeException naming the tag it
        // carries. So does a view already bound, because the constructor cleared that tag.
        if (!"layout/activity_more_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMoreInfoBinding(bindingComponent, view);
    }
}
