/*
 * Binds a ReferModel to the match_item_layout views, showing the model's image, name and star
 * level. inflate and bind check the root view's layout tag and then call the constructor, which
 * picks the views out of the mapped array and marks everything dirty. setUserData or setVariable
 * store the model, set a dirty bit under the instance lock and request a rebind. executeBindings
 * later takes and clears the bits and writes the three bound views. btn and price are only exposed
 * to callers, and no model value reaches them here.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.ReferModel;
import com.telrevan.cncvalley.utils.BindingUtil;
import com.telrevan.cncvalley.widgets.MLImageView;

public class MatchItemLayoutBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // btn and price are reached by id and fill slots 4 and 5. Slots 0 to 3 are the tagged
        // views, giving six entries in all.
        sViewsWithIds.put(R.id.btn, 4);
        sViewsWithIds.put(R.id.price, 5);
    }
    // views
    public final TextView btn;
    public final MLImageView headImg;
    private final RelativeLayout rootLayout;
    public final TextView price;
    private final TextView nameTv;
    private final RatingBar ratingBar;
    // variables
    private ReferModel mUserData;
    /**
     * 0x1 marks a new model and 0x2 a full rebind. The initial -1 is overwritten by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public MatchItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btn = (TextView) bindings[4];
        this.headImg = (MLImageView) bindings[1];
        this.headImg.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[2];
        this.nameTv.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        // Like btn, price keeps its tag because no bound expression writes to it.
        this.price = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than ORing them, so a pending 0x1 becomes 0x2.
                // Both bits still pass the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
            // Only this id is accepted. A non-ReferModel object throws ClassCastException, null
            // clears the views, and any other id returns false.
            case 29 :
                setUserData((ReferModel) variable);
                return true;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserData(ReferModel UserData) {
        this.mUserData = UserData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear the same id that setVariable routes here, and then a rebind is scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public ReferModel getUserData() {
        return mUserData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter running during the pass
        // raises a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userDataU_name = null;
        com.telrevan.cncvalley.beans.ReferModel userData = mUserData;
        java.lang.String userDataStarslevel = null;
        java.lang.String userDataU_img = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all three values null, so the image, name and rating are
                // written with nulls.
                if (userData != null) {
                    // read userData.u_name
                    userDataU_name = userData.getU_name();
                    // read userData.starslevel
                    userDataStarslevel = userData.getStarslevel();
                    // read userData.u_img
                    userDataU_img = userData.getU_img();
                }
        }
        // Either mask bit leads to a full write. A pass started only by invalidateAll writes the
        // values of whatever model is currently held.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtil.showImageByUrl(this.headImg, userDataU_img);
            TextViewBindingAdapter.setText(this.nameTv, userDataU_name);
            BindingUtil.rating(this.ratingBar, userDataStarslevel);
        }
    }
    public static MatchItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MatchItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MatchItemLayoutBinding>inflate(inflater, com.telrevan.cncvalley.R.layout.match_item_layout, root, attachToRoot, bindingComponent);
    }
    public static MatchItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MatchItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.telrevan.cncvalley.R.layout.match_item_layout, null, false), bindingComponent);
    }
    public static MatchItemLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MatchItemLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag is rejected, so views from another layout are
        // never cast into these fields.
        if (!"layout/match_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): userData
        flag 1 (0x2L): null
    flag mapping end*/
}
