package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telrevan.cncvalley.R;

/**
 * Binding for layout/fragment_shop (root tag "layout/fragment_shop_0"), built by DataBinderMapper. It
 * declares no variables; the only view it exposes is the inherited webview.
 */
public class FragmentShopBindingImpl extends FragmentShopBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This uses the same id and slot as the v19 variant, so either class hands an equal
        // webview to FragmentShopBinding.
        sViewsWithIds.put(R.id.webview, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1;

    public FragmentShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 covers the root LinearLayout and the webview. mapBindings fills both before any
        // field of this class is set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The WebView has to be mapped before the super constructor runs, so the bindings array
        // is built in the public constructor and handed down.
        super(bindingComponent, root, 0, (WebView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is removed from the root, and setRootTag below then stores this binding
        // there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no variables need marking one by one.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written into views; clearing the flags ends the pending state.
            this.mDirtyFlags = 0;
        }
    }
}
