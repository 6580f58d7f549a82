/*
 * Gives typed access to the views of the fragment_identity_data layout: a personal section with
 * two text views and two image views, and an enterprise section with name, code, nameTv,
 * verifyCodeTv and address edit fields plus an image view. No variables are bound, so the class
 * only maps views at construction, tracks a single dirty flag and offers inflate and bind entry
 * points. Reading the edit fields and reacting to the image views is left to the code that holds
 * the binding.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;

public class FragmentIdentityDataBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final EditText addressTv;
    public final EditText enterpriseCode;
    public final EditText enterpriseName;
    public final ColorFilterImageView imgEnterprise;
    public final LinearLayout lyEnterpriseVerify;
    public final LinearLayout lyPersonal;
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;
    public final EditText nameTv;
    public final ColorFilterImageView personalIdcard;
    public final ColorFilterImageView personalIdcardTwo;
    public final TextView personalNameTv;
    public final TextView personalVerifyCodeTv;
    public final TextView textView;
    public final TextView textView4;
    public final EditText verifyCodeTv;

    static {
        // Slots 1 to 14 are given to the ids below, and slot 0 is the root FrameLayout; the
        // constructor reads its fields back from these same slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_personal, 1);
        sViewsWithIds.put(R.id.personalNameTv, 2);
        sViewsWithIds.put(R.id.personalVerifyCodeTv, 3);
        sViewsWithIds.put(R.id.personalIdcard, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.personalIdcard_two, 6);
        sViewsWithIds.put(R.id.ly_enterpriseVerify, 7);
        sViewsWithIds.put(R.id.enterpriseName, 8);
        sViewsWithIds.put(R.id.enterpriseCode, 9);
        sViewsWithIds.put(R.id.textView4, 10);
        sViewsWithIds.put(R.id.nameTv, 11);
        sViewsWithIds.put(R.id.verifyCodeTv, 12);
        sViewsWithIds.put(R.id.addressTv, 13);
        sViewsWithIds.put(R.id.img_enterprise, 14);
    }

    public FragmentIdentityDataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 slots: the root plus fourteen ids. Each cast assumes the layout's view at that slot
        // has the declared type, so a type change in the layout fails here with a
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.addressTv = (EditText) bindings[13];
        this.enterpriseCode = (EditText) bindings[9];
        this.enterpriseName = (EditText) bindings[8];
        this.imgEnterprise = (ColorFilterImageView) bindings[14];
        this.lyEnterpriseVerify = (LinearLayout) bindings[7];
        this.lyPersonal = (LinearLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag, which bind has already checked, is cleared here.
        this.mboundView0.setTag(null);
        this.nameTv = (EditText) bindings[11];
        this.personalIdcard = (ColorFilterImageView) bindings[4];
        this.personalIdcardTwo = (ColorFilterImageView) bindings[6];
        this.personalNameTv = (TextView) bindings[2];
        this.personalVerifyCodeTv = (TextView) bindings[3];
        this.textView = (TextView) bindings[5];
        this.textView4 = (TextView) bindings[10];
        this.verifyCodeTv = (EditText) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag; any nonzero value, including the initial -1, makes
            // hasPendingBindings return true.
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

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags, since there are no expressions to evaluate.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentIdentityDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIdentityDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentIdentityDataBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_identity_data, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentIdentityDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIdentityDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then passes the view to bind, which
        // checks its tag before building the binding.
        return bind(inflater.inflate(R.layout.fragment_identity_data, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentIdentityDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIdentityDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with a null tag, throws a RuntimeException here
        // instead of being cast.
        if (!"layout/fragment_identity_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIdentityDataBinding(bindingComponent, view);
    }
}
