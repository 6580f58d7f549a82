/*
 * Binds a ReferRecordModel to the zixun_record_item views. Image, name and start time are shown as
 * content, and two visibility switches are computed from the model's integer fields. Instances
 * come from inflate or bind, which check the root's layout tag before the constructor maps twenty
 * slots and marks everything dirty. setReferInfo or setVariable store the model, set a dirty bit
 * under the lock and request a rebind. executeBindings takes and clears the bits, reads the model
 * once, and applies text, image and visibility. Most exposed views are only handed to callers, and
 * binding writes to six of them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.ReferRecordModel;
import com.telrevan.cncvalley.utils.BindingUtil;
import com.telrevan.cncvalley.widgets.MLImageView;

public class ZixunRecordItemBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The thirteen views listed here are found by id and fill slots 7 to 19. Slots 0 to 6 are
        // the tagged views, so mapBindings returns twenty entries.
        sViewsWithIds.put(R.id.info_layout, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.btn_layout, 10);
        sViewsWithIds.put(R.id.icon3, 11);
        sViewsWithIds.put(R.id.icon2, 12);
        sViewsWithIds.put(R.id.btn_comment, 13);
        sViewsWithIds.put(R.id.icon1, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.tuikuan_layout, 16);
        sViewsWithIds.put(R.id.aplay_tuikuang, 17);
        sViewsWithIds.put(R.id.agree_tuikuang, 18);
        sViewsWithIds.put(R.id.jujue_tuikuang, 19);
    }
    // views
    public final TextView agreeTuikuang;
    public final TextView aplayTuikuang;
    public final RelativeLayout btnCall;
    public final RelativeLayout btnComment;
    public final RelativeLayout btnComplain;
    public final LinearLayout btnLayout;
    public final MLImageView headImg;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView iconAuthType;
    public final RelativeLayout infoLayout;
    public final TextView jujueTuikuang;
    public final View line;
    public final View line2;
    private final RelativeLayout rootLayout;
    public final TextView nameTv;
    public final RelativeLayout tuikuanLayout;
    public final TextView tvPrice;
    public final TextView tvTime;
    // variables
    private ReferRecordModel mReferInfo;
    /**
     * 0x1 marks a new model and 0x2 a full rebind. executeBindings also sets bits 0x4 to 0x20 in
     * its local copy to record which side of each comparison was taken.
     */
    private long mDirtyFlags = -1L;
    public ZixunRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.agreeTuikuang = (TextView) bindings[18];
        this.aplayTuikuang = (TextView) bindings[17];
        // Only the tagged views in slots 0 to 6 have their tags cleared. The id-only views keep
        // theirs.
        this.btnCall = (RelativeLayout) bindings[6];
        this.btnCall.setTag(null);
        this.btnComment = (RelativeLayout) bindings[13];
        this.btnComplain = (RelativeLayout) bindings[5];
        this.btnComplain.setTag(null);
        this.btnLayout = (LinearLayout) bindings[10];
        this.headImg = (MLImageView) bindings[1];
        this.headImg.setTag(null);
        this.icon1 = (ImageView) bindings[14];
        this.icon2 = (ImageView) bindings[12];
        this.icon3 = (ImageView) bindings[11];
        this.iconAuthType = (ImageView) bindings[4];
        this.iconAuthType.setTag(null);
        this.infoLayout = (RelativeLayout) bindings[7];
        this.jujueTuikuang = (TextView) bindings[19];
        this.line = (View) bindings[9];
        this.line2 = (View) bindings[15];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTv = (TextView) bindings[2];
        this.nameTv.setTag(null);
        this.tuikuanLayout = (RelativeLayout) bindings[16];
        this.tvPrice = (TextView) bindings[8];
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 becomes 0x2. Both bits still pass
                // the 0x3 mask, so nothing is skipped.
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
            // Only this id is accepted. A non-ReferRecordModel object throws ClassCastException,
            // null clears the views, and any other id returns false.
            case 18 :
                setReferInfo((ReferRecordModel) variable);
                return true;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setReferInfo(ReferRecordModel ReferInfo) {
        this.mReferInfo = ReferInfo;
        // Only the flag update is locked. executeBindings clears the flags under the same lock, so
        // the bit is either taken by a running pass or left for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told using the same id that setVariable routes to this setter, before the
        // rebind is requested.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public ReferRecordModel getReferInfo() {
        return mReferInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so a setter running during this pass raises a
        // new bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int referInfoU_typeInt1ViewGONEViewVISIBLE = 0;
        int referInfoU_type = 0;
        java.lang.String referInfoStart_time = null;
        java.lang.String referInfoU_img = null;
        int referInfoTime_type = 0;
        boolean referInfoTime_typeInt0 = false;
        int referInfoTime_typeInt0ViewGONEViewVISIBLE = 0;
        boolean referInfoU_typeInt1 = false;
        java.lang.String referInfoU_name = null;
        com.telrevan.cncvalley.beans.ReferRecordModel referInfo = mReferInfo;

        // Either bit triggers the full read and recompute. With a null model, u_type and time_type
        // stay 0 and the strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (referInfo != null) {
                    // read referInfo.u_type
                    referInfoU_type = referInfo.getU_type();
                    // read referInfo.start_time
                    referInfoStart_time = referInfo.getStart_time();
                    // read referInfo.u_img
                    referInfoU_img = referInfo.getU_img();
                    // read referInfo.time_type
                    referInfoTime_type = referInfo.getTime_type();
                    // read referInfo.u_name
                    referInfoU_name = referInfo.getU_name();
                }


                // read referInfo.u_type == 1
                referInfoU_typeInt1 = (referInfoU_type) == (1);
            // Records the u_type branch in the local flags only: 0x8 for type 1, 0x4 otherwise.
            // mDirtyFlags is unchanged, and the writes below depend only on the 0x3 mask.
            if((dirtyFlags & 0x3L) != 0) {
                if(referInfoU_typeInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read referInfo.time_type == 0
                referInfoTime_typeInt0 = (referInfoTime_type) == (0);
            // Does the same for time_type: 0x20 when it is 0, 0x10 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(referInfoTime_typeInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read referInfo.u_type == 1 ? View.GONE : View.VISIBLE
                referInfoU_typeInt1ViewGONEViewVISIBLE = ((referInfoU_typeInt1) ? (View.GONE) : (View.VISIBLE));
                // read referInfo.time_type == 0 ? View.GONE : View.VISIBLE
                referInfoTime_typeInt0ViewGONEViewVISIBLE = ((referInfoTime_typeInt0) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // time_type 0 hides both btnCall and btnComplain, and u_type 1 hides iconAuthType. For
            // example, a null model gives u_type 0 and time_type 0, so the icon is shown and both
            // buttons are hidden.
            this.btnCall.setVisibility(referInfoTime_typeInt0ViewGONEViewVISIBLE);
            this.btnComplain.setVisibility(referInfoTime_typeInt0ViewGONEViewVISIBLE);
            BindingUtil.showImageByUrl(this.headImg, referInfoU_img);
            // GONE is used rather than INVISIBLE, so the hidden icon takes no space in the layout.
            this.iconAuthType.setVisibility(referInfoU_typeInt1ViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.nameTv, referInfoU_name);
            // Text and image are rewritten on every pass too, so a later model with null fields
            // clears what an earlier model showed.
            TextViewBindingAdapter.setText(this.tvTime, referInfoStart_time);
        }
    }
    public static ZixunRecordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ZixunRecordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ZixunRecordItemBinding>inflate(inflater, com.telrevan.cncvalley.R.layout.zixun_record_item, root, attachToRoot, bindingComponent);
    }
    public static ZixunRecordItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ZixunRecordItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied.
        // The tag check happens in bind.
        return bind(inflater.inflate(com.telrevan.cncvalley.R.layout.zixun_record_item, null, false), bindingComponent);
    }
    public static ZixunRecordItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ZixunRecordItemBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the root view of this layout carries this tag. Any other view makes bind throw
        // before the constructor casts the mapped views.
        if (!"layout/zixun_record_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZixunRecordItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): referInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
