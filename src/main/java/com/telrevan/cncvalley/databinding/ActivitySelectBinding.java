/*
 * Holds direct references to the views of the activity_select layout, which binds no data. The
 * constructor calls mapBindings once to walk the inflated tree and fill a 24-slot array: slot 0 is
 * the root and slots 1–23 follow the id-to-index table built in the static block. Each public
 * field is then cast from its slot. Nothing is bound, so setVariable returns false and
 * executeBindings only clears the dirty flag. The static inflate overloads end in DataBindingUtil
 * or in bind, which checks the root's layout tag before constructing.
 */
package com.telrevan.cncvalley.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.telrevan.cncvalley.R;

public class ActivitySelectBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout includes no other layouts, so null is passed to mapBindings as the include
     * description.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the numbers must match the indices the
     * constructor reads, e.g. R.id.machineList is put at 6 and the constructor casts bindings[6]
     * to RecyclerView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ly_equipment_sys, 1);
        sViewsWithIds.put(R.id.eletricTv, 2);
        sViewsWithIds.put(R.id.eletricList, 3);
        sViewsWithIds.put(R.id.ly_equipment_machine, 4);
        sViewsWithIds.put(R.id.machineTv, 5);
        sViewsWithIds.put(R.id.machineList, 6);
        sViewsWithIds.put(R.id.ly_skill, 7);
        sViewsWithIds.put(R.id.electricSkills, 8);
        sViewsWithIds.put(R.id.listTv3, 9);
        sViewsWithIds.put(R.id.skillList3, 10);
        sViewsWithIds.put(R.id.listTv4, 11);
        sViewsWithIds.put(R.id.skillList4, 12);
        sViewsWithIds.put(R.id.listTv6, 13);
        sViewsWithIds.put(R.id.skillList6, 14);
        sViewsWithIds.put(R.id.machineSkills, 15);
        sViewsWithIds.put(R.id.listTv1, 16);
        sViewsWithIds.put(R.id.skillList1, 17);
        sViewsWithIds.put(R.id.listTv2, 18);
        sViewsWithIds.put(R.id.skillList2, 19);
        sViewsWithIds.put(R.id.listTv5, 20);
        sViewsWithIds.put(R.id.skillList5, 21);
        sViewsWithIds.put(R.id.listTv7, 22);
        sViewsWithIds.put(R.id.skillList7, 23);
    }
    // views
    public final android.widget.LinearLayout electricSkills;
    public final android.support.v7.widget.RecyclerView eletricList;
    public final android.widget.TextView eletricTv;
    public final android.widget.TextView listTv1;
    public final android.widget.TextView listTv2;
    public final android.widget.TextView listTv3;
    public final android.widget.TextView listTv4;
    public final android.widget.TextView listTv5;
    public final android.widget.TextView listTv6;
    public final android.widget.TextView listTv7;
    public final android.widget.LinearLayout lyEquipmentMachine;
    public final android.widget.LinearLayout lyEquipmentSys;
    public final android.widget.LinearLayout lySkill;
    public final android.support.v7.widget.RecyclerView machineList;
    public final android.widget.LinearLayout machineSkills;
    public final android.widget.TextView machineTv;
    /**
     * The root has no entry in the id table, so mapBindings places it at slot 0.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView skillList1;
    public final android.support.v7.widget.RecyclerView skillList2;
    public final android.support.v7.widget.RecyclerView skillList3;
    public final android.support.v7.widget.RecyclerView skillList4;
    public final android.support.v7.widget.RecyclerView skillList5;
    public final android.support.v7.widget.RecyclerView skillList6;
    public final android.support.v7.widget.RecyclerView skillList7;

    /**
     * Starts at -1 (every bit set) so the binding counts as pending before invalidateAll narrows
     * it to the single bit 0x1.
     */
    private long mDirtyFlags = -1;
    /**
     * The 0 tells the base class this binding observes no fields.
     */
    public ActivitySelectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 24 is the 23 views with ids plus the root at slot 0; a slot index at or above this size
        // would be out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.electricSkills = (android.widget.LinearLayout) bindings[8];
        this.eletricList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.eletricTv = (android.widget.TextView) bindings[2];
        this.listTv1 = (android.widget.TextView) bindings[16];
        this.listTv2 = (android.widget.TextView) bindings[18];
        this.listTv3 = (android.widget.TextView) bindings[9];
        this.listTv4 = (android.widget.TextView) bindings[11];
        this.listTv5 = (android.widget.TextView) bindings[20];
        this.listTv6 = (android.widget.TextView) bindings[13];
        this.listTv7 = (android.widget.TextView) bindings[22];
        this.lyEquipmentMachine = (android.widget.LinearLayout) bindings[4];
        this.lyEquipmentSys = (android.widget.LinearLayout) bindings[1];
        this.lySkill = (android.widget.LinearLayout) bindings[7];
        this.machineList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.machineSkills = (android.widget.LinearLayout) bindings[15];
        this.machineTv = (android.widget.TextView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root after mapping; bind reads that same tag to
        // recognise the layout.
        this.rootLayout.setTag(null);
        this.skillList1 = (android.support.v7.widget.RecyclerView) bindings[17];
        this.skillList2 = (android.support.v7.widget.RecyclerView) bindings[19];
        this.skillList3 = (android.support.v7.widget.RecyclerView) bindings[10];
        this.skillList4 = (android.support.v7.widget.RecyclerView) bindings[12];
        this.skillList5 = (android.support.v7.widget.RecyclerView) bindings[21];
        this.skillList6 = (android.support.v7.widget.RecyclerView) bindings[14];
        this.skillList7 = (android.support.v7.widget.RecyclerView) bindings[23];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass of executeBindings, which here changes no
        // views.
        invalidateAll();
    }

    /**
     * Only the one flag bit exists because nothing in the layout is bound; requestRebind schedules
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use, so it
     * reports true until executeBindings has reset them to 0.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every variableId is rejected and false is returned.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no localFieldId matches and no change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock so hasPendingBindings turns false; there are
        // no views to update.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Each inflate and bind overload without a component argument uses DataBindingUtil's default
     * component.
     */
    public static ActivitySelectBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySelectBinding>inflate(inflater, R.layout.activity_select, root, attachToRoot, bindingComponent);
    }
    public static ActivitySelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then goes through bind so the same tag check
     * applies.
     */
    public static ActivitySelectBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_select, null, false), bindingComponent);
    }
    public static ActivitySelectBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of activity_select carrying its layout tag. A child view or
        // another layout's root fails here with a RuntimeException that shows the tag actually
        // found.
        if (!"layout/activity_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectBinding(bindingComponent, view);
    }
}
