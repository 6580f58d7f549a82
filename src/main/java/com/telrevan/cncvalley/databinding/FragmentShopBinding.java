/*
 * Abstract holder for the fragment_shop layout that exposes its single WebView. Each static entry
 * point passes the work to DataBindingUtil or to the base class's bind with the fragment_shop
 * layout id. Those calls pick the binding object for the layout, and it is returned cast to this
 * type.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telrevan.cncvalley.R;

public abstract class FragmentShopBinding extends ViewDataBinding {
    public final WebView webview;

    /**
     * localFieldCount is passed to the base class, which sizes its tracking of observed fields
     * from it; the caller supplies the WebView already taken from the root.
     */
    protected FragmentShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_, int localFieldCount, WebView webview) {
        super(bindingComponent, root_, localFieldCount);
        this.webview = webview;
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentShopBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the three-argument overload, this inflates with no parent and never attaches.
        return (FragmentShopBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentShopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the fragment_shop layout id, so the view is bound as that layout rather than
        // whichever layout its tag names.
        return (FragmentShopBinding) bind(bindingComponent, view, R.layout.fragment_shop);
    }
}
