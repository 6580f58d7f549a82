/*
 * Binds the second project-issue form layout to an observable ProjectDetailModel and refreshes
 * each bound view only when its own property changes. setIssueInfo registers the model as observed
 * field 0, so its property callbacks reach onFieldChange and onChangeIssueInfo, which turn each
 * known field id into its own dirty bit. executeBindings takes and clears the bits, then for each
 * view reads the getter and writes the value only when that view's mask matches. Bit 0x1 (model
 * replaced) and bit 0x200 (invalidateAll) are in all eight masks, so either one refreshes every
 * bound view.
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

import com.telrevan.cncvalley.R;

public class ActivityIssueProject2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 9 to 22. Slots 0 to 8 are filled from binding tags: the root and the
     * eight views that take model values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.tvPriceType, 10);
        sViewsWithIds.put(R.id.tv_service_fee, 11);
        sViewsWithIds.put(R.id.tv_start_time, 12);
        sViewsWithIds.put(R.id.tv_end_time, 13);
        sViewsWithIds.put(R.id.bmapView, 14);
        sViewsWithIds.put(R.id.radio1, 15);
        sViewsWithIds.put(R.id.radio2, 16);
        sViewsWithIds.put(R.id.radio3, 17);
        sViewsWithIds.put(R.id.tv_effect, 18);
        sViewsWithIds.put(R.id.tv_lose_effect, 19);
        sViewsWithIds.put(R.id.next, 20);
        sViewsWithIds.put(R.id.nextBtn, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityIssueProject2;
    @NonNull
    public final android.widget.TextView addrTv;
    @NonNull
    public final com.baidu.mapapi.map.MapView bmapView;
    @NonNull
    public final android.widget.EditText etDescription;
    @NonNull
    public final android.widget.EditText etPeople;
    @NonNull
    public final android.widget.EditText etPrice;
    @NonNull
    public final com.telrevan.cncvalley.widgets.MultiImageView imgs;
    @NonNull
    public final com.telrevan.cncvalley.widgets.MultiImageView imgs1;
    @NonNull
    public final android.widget.FrameLayout next;
    @NonNull
    public final com.telrevan.cncvalley.widgets.ColorFilterImageView nextBtn;
    @NonNull
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final android.widget.CheckBox radio1;
    @NonNull
    public final android.widget.CheckBox radio2;
    @NonNull
    public final android.widget.CheckBox radio3;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.EditText tvAccept;
    @NonNull
    public final android.widget.TextView tvEffect;
    @NonNull
    public final android.widget.TextView tvEndTime;
    @NonNull
    public final android.widget.TextView tvLoseEffect;
    @NonNull
    public final android.widget.TextView tvPriceType;
    @NonNull
    public final android.widget.TextView tvServiceFee;
    @NonNull
    public final android.widget.TextView tvStartTime;
    @NonNull
    public final android.widget.TextView tvType;
    // variables
    @Nullable
    private com.telrevan.cncvalley.beans.ProjectDetailModel mIssueInfo;
    // getters
    @Nullable
    public com.telrevan.cncvalley.beans.ProjectDetailModel getIssueInfo() {
        return mIssueInfo;
    }

    // setters
    public void setIssueInfo(@Nullable com.telrevan.cncvalley.beans.ProjectDetailModel IssueInfo) {
        // Moves observation slot 0 from the previous model to this one. Later property changes on
        // it then arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, IssueInfo);
        this.mIssueInfo = IssueInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 9 changed, before the rebind is requested.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every read and write mask, so this single bit makes the
                // next pass refresh all eight views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has views to write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static ActivityIssueProject2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIssueProject2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from the layout id
        // activity_issue_project2.
        return (ActivityIssueProject2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_issue_project2, root, attachToRoot, bindingComponent);
    }
    public static ActivityIssueProject2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIssueProject2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.activity_issue_project2, null, false), bindingComponent);
    }
    public static ActivityIssueProject2Binding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIssueProject2Binding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not "layout/activity_issue_project2_0", including a null tag, throws
        // a RuntimeException that names the tag it found.
        if (!"layout/activity_issue_project2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIssueProject2Binding(bindingComponent, view);
    }
    public ActivityIssueProject2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observation slot, the model registered at index 0 by setIssueInfo.
        super(bindingComponent, root, 1);
        // Size 23 gives slots 0 to 22: nine tagged views plus the 14 ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.activityIssueProject2 = (android.widget.LinearLayout) bindings[0];
        // Tags on the bound views were only used by mapBindings to place them, and they are
        // cleared once each view sits in its field.
        this.activityIssueProject2.setTag(null);
        this.addrTv = (android.widget.TextView) bindings[6];
        this.addrTv.setTag(null);
        this.bmapView = (com.baidu.mapapi.map.MapView) bindings[14];
        this.etDescription = (android.widget.EditText) bindings[3];
        this.etDescription.setTag(null);
        this.etPeople = (android.widget.EditText) bindings[5];
        this.etPeople.setTag(null);
        this.etPrice = (android.widget.EditText) bindings[2];
        this.etPrice.setTag(null);
        this.imgs = (com.telrevan.cncvalley.widgets.MultiImageView) bindings[4];
        this.imgs.setTag(null);
        this.imgs1 = (com.telrevan.cncvalley.widgets.MultiImageView) bindings[8];
        this.imgs1.setTag(null);
        this.next = (android.widget.FrameLayout) bindings[20];
        this.nextBtn = (com.telrevan.cncvalley.widgets.ColorFilterImageView) bindings[21];
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[22];
        this.radio1 = (android.widget.CheckBox) bindings[15];
        this.radio2 = (android.widget.CheckBox) bindings[16];
        this.radio3 = (android.widget.CheckBox) bindings[17];
        this.scrollView = (android.widget.ScrollView) bindings[9];
        this.tvAccept = (android.widget.EditText) bindings[7];
        this.tvAccept.setTag(null);
        this.tvEffect = (android.widget.TextView) bindings[18];
        this.tvEndTime = (android.widget.TextView) bindings[13];
        this.tvLoseEffect = (android.widget.TextView) bindings[19];
        this.tvPriceType = (android.widget.TextView) bindings[10];
        this.tvServiceFee = (android.widget.TextView) bindings[11];
        this.tvStartTime = (android.widget.TextView) bindings[12];
        this.tvType = (android.widget.TextView) bindings[1];
        this.tvType.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones start value with 0x200, so the first pass writes every bound view
        // whether or not a model is set yet.
        invalidateAll();
    }
    /**
     * This initializer runs before the constructor body, where invalidateAll overwrites it with
     * 0x200.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 9. Other ids return false and change nothing. A value of the
        // wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
            switch (variableId) {
            
            case 9 :
                setIssueInfo((com.telrevan.cncvalley.beans.ProjectDetailModel) variable);
                break;
            default:
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the model, is registered. Any other slot returns false, so no bit is set
        // and no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeIssueInfo((com.telrevan.cncvalley.beans.ProjectDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIssueInfo(com.telrevan.cncvalley.beans.ProjectDetailModel IssueInfo, int fieldId) {
        // Turns a model property id into the dirty bit named in the flag mapping below. Returning
        // true makes the binding ask for a rebind, while an unlisted id returns false and is
        // ignored. For example, id 22 sets 0x80, which later matches only tvAccept's mask 0x281,
        // so only that view is rewritten.
        switch (fieldId) {
                case 0: {
                    // Field id 0 sets the same bit as replacing the model, so every view is
                    // refreshed.
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                case 1: {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                case 4: {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                case 7: {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                case 14: {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                case 16: {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                case 21: {
                    synchronized(this) {
                            mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
                case 22: {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                case 25: {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // a new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String issueInfoImages = null;
        java.lang.String issueInfoAddress = null;
        java.lang.String issueInfoDescribes = null;
        java.lang.String issueInfoPRennum = null;
        java.lang.String issueInfoPrice = null;
        java.lang.String issueInfoStandardText = null;
        java.lang.String issueInfoTypeName = null;
        java.lang.String issueInfoStandardImg = null;
        com.telrevan.cncvalley.beans.ProjectDetailModel issueInfo = mIssueInfo;

        // 0x3ff covers all ten bits, so any pending bit enters the read block.
        if ((dirtyFlags & 0x3ffL) != 0) {

                // Each getter runs only when its own mask matches and the model is not null. With
                // a null model every local stays null, and bit 0x1 or 0x200 then clears all eight
                // views.
                if ((dirtyFlags & 0x211L) != 0 && issueInfo != null) {
                    // read issueInfo.images
                    issueInfoImages = issueInfo.getImages();
                }
                if ((dirtyFlags & 0x241L) != 0 && issueInfo != null) {
                    // read issueInfo.address
                    issueInfoAddress = issueInfo.getAddress();
                }
                if ((dirtyFlags & 0x209L) != 0 && issueInfo != null) {
                    // read issueInfo.describes
                    issueInfoDescribes = issueInfo.getDescribes();
                }
                if ((dirtyFlags & 0x221L) != 0 && issueInfo != null) {
                    // read issueInfo.p_rennum
                    issueInfoPRennum = issueInfo.getP_rennum();
                }
                if ((dirtyFlags & 0x205L) != 0 && issueInfo != null) {
                    // read issueInfo.price
                    issueInfoPrice = issueInfo.getPrice();
                }
                if ((dirtyFlags & 0x281L) != 0 && issueInfo != null) {
                    // read issueInfo.standard_text
                    issueInfoStandardText = issueInfo.getStandard_text();
                }
                if ((dirtyFlags & 0x203L) != 0 && issueInfo != null) {
                    // read issueInfo.type_name
                    issueInfoTypeName = issueInfo.getType_name();
                }
                if ((dirtyFlags & 0x301L) != 0 && issueInfo != null) {
                    // read issueInfo.standard_img
                    issueInfoStandardImg = issueInfo.getStandard_img();
                }
        }
        // Each write uses the same mask as its read, so a view is only ever given a value that was
        // just read. For example, with flags 0x40 (address changed), 0x40 & 0x241 is nonzero, so
        // addrTv is written, while 0x40 & 0x209 = 0 leaves etDescription alone.
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addrTv, issueInfoAddress);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etDescription, issueInfoDescribes);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPeople, issueInfoPRennum);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, issueInfoPrice);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // Both image galleries take their string through BindingUtil.showImages rather than
            // setText. imgs uses the model's images and imgs1 uses standard_img.
            com.telrevan.cncvalley.utils.BindingUtil.showImages(this.imgs, issueInfoImages);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.telrevan.cncvalley.utils.BindingUtil.showImages(this.imgs1, issueInfoStandardImg);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // tvAccept is an EditText filled from standard_text. Like the other edit fields, a
            // rebind overwrites whatever the user typed there.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccept, issueInfoStandardText);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, issueInfoTypeName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): issueInfo
        flag 1 (0x2L): issueInfo.type_name
        flag 2 (0x4L): issueInfo.price
        flag 3 (0x8L): issueInfo.describes
        flag 4 (0x10L): issueInfo.images
        flag 5 (0x20L): issueInfo.p_rennum
        flag 6 (0x40L): issueInfo.address
        flag 7 (0x80L): issueInfo.standard_text
        flag 8 (0x100L): issueInfo.standard_img
        flag 9 (0x200L): null
    flag mapping end*/
}
