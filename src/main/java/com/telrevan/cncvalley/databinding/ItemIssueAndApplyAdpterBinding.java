/*
 * Binds one BaseUserModel to the views of the item_issue_and_apply_adpter layout. Callers get an
 * instance through inflate or bind, which check the root view's layout tag and then run the
 * constructor. The constructor takes the views out of the mapped array and marks everything dirty.
 * setUserInfo or setVariable store the model, set a dirty bit and request a rebind.
 * executeBindings later reads and clears those bits under the instance lock, reads the model's
 * strings once and pushes them into the views. The bits in mDirtyFlags are the state shared
 * between the setter and the binding pass.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.BaseUserModel;
import com.telrevan.cncvalley.utils.BindingUtil;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.MLImageView;

public class ItemIssueAndApplyAdpterBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views reached only by id fill slots 11 to 13 of the array that mapBindings returns.
        // Slots 0 to 10 hold the views carrying binding tags in the layout, so the array has 14
        // entries.
        sViewsWithIds.put(R.id.callBtn, 11);
        sViewsWithIds.put(R.id.ly_apply_state, 12);
        sViewsWithIds.put(R.id.distance, 13);
    }
    // views
    public final TextView bossAddr;
    public final MLImageView bossImg;
    public final TextView bossName;
    public final CheckBox box;
    public final ColorFilterImageView callBtn;
    public final TextView distance;
    public final ImageView imageView;
    public final RelativeLayout lyApplyState;
    private final RelativeLayout rootLayout;
    public final RatingBar ratingBar;
    private final TextView statusTv;
    public final TextView textView6;
    public final TextView tvState;
    public final TextView tvState1;
    // variables
    private BaseUserModel mUserInfo;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means everything must be rebound. The starting
     * value -1 sets every bit, but the constructor's invalidateAll replaces it with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    public ItemIssueAndApplyAdpterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type at that slot in the layout, or the constructor
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bossAddr = (TextView) bindings[4];
        // Only the tagged views have their tags cleared, which leaves setTag free for other use.
        // callBtn, distance and lyApplyState are found by id and keep their tags.
        this.bossAddr.setTag(null);
        this.bossImg = (MLImageView) bindings[1];
        this.bossImg.setTag(null);
        this.bossName = (TextView) bindings[2];
        this.bossName.setTag(null);
        this.box = (CheckBox) bindings[7];
        this.box.setTag(null);
        this.callBtn = (ColorFilterImageView) bindings[11];
        this.distance = (TextView) bindings[13];
        this.imageView = (ImageView) bindings[10];
        this.imageView.setTag(null);
        this.lyApplyState = (RelativeLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusTv = (TextView) bindings[9];
        this.statusTv.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.textView6 = (TextView) bindings[6];
        this.textView6.setTag(null);
        this.tvState = (TextView) bindings[5];
        this.tvState.setTag(null);
        this.tvState1 = (TextView) bindings[8];
        this.tvState1.setTag(null);
        // Stores this binding on the root view so the library can find the binding again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced by 0x2. Both bits
                // pass the 0x3 mask in executeBindings, so the next pass still writes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x2 left by the constructor, means the next
            // executeBindings will write to the views.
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
            // Only this id is accepted. The cast throws ClassCastException for an object that is
            // not a BaseUserModel, while null is passed on and clears the views. Any other id
            // returns false to show it was not handled.
            case 30 :
                setUserInfo((BaseUserModel) variable);
                return true;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserInfo(BaseUserModel UserInfo) {
        this.mUserInfo = UserInfo;
        // Only the flag update is locked. executeBindings copies and clears the flags under the
        // same lock, so a bit set here is either taken by the current pass or left for the next
        // one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This is the same id that setVariable routes to this setter. Listeners on this binding
        // are told about the change before the rebind is requested.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public BaseUserModel getUserInfo() {
        return mUserInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step. A setter running during this pass
        // therefore sets a fresh bit and causes a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoStatus = null;
        java.lang.String userInfoU_img = null;
        java.lang.String userInfoPart_time = null;
        java.lang.String userInfoU_name = null;
        java.lang.String userInfoPart_timeJavaLangStringUserInfoStatus = null;
        com.telrevan.cncvalley.beans.BaseUserModel userInfo = mUserInfo;
        java.lang.String userInfoU_region = null;
        java.lang.String userInfoStarslevel = null;

        // The mask 0x3 covers both the model bit and the full-rebind bit, so either bit leads to
        // the same full read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every value below stays null, and the views are then written
                // with nulls.
                if (userInfo != null) {
                    // read userInfo.status
                    userInfoStatus = userInfo.getStatus();
                    // read userInfo.u_img
                    userInfoU_img = userInfo.getU_img();
                    // read userInfo.part_time
                    userInfoPart_time = userInfo.getPart_time();
                    // read userInfo.u_name
                    userInfoU_name = userInfo.getU_name();
                    // read userInfo.u_region
                    userInfoU_region = userInfo.getU_region();
                    // read userInfo.starslevel
                    userInfoStarslevel = userInfo.getStarslevel();
                }


                // read (userInfo.part_time + "_") + (userInfo.status)
                userInfoPart_timeJavaLangStringUserInfoStatus = (userInfoPart_time + "_") + (userInfoStatus);
        }
        // Every view is written on each pass that has either bit set. There is no check per field,
        // so one model change reruns all twelve calls below.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.bossAddr, userInfoU_region);
            BindingUtil.showImageByUrl(this.bossImg, userInfoU_img);
            TextViewBindingAdapter.setText(this.bossName, userInfoU_name);
            // status feeds several views. box, statusTv and textView6 use it as content, and
            // tvState and tvState1 receive only the color call.
            BindingUtil.showCheckBox(this.box, userInfoStatus);
            // The combined value follows Java string concatenation. For example, part_time "1" and
            // status "2" give "1_2", and a null model gives "null_null" rather than null.
            BindingUtil.setshowJzImg(this.imageView, userInfoPart_timeJavaLangStringUserInfoStatus);
            TextViewBindingAdapter.setText(this.statusTv, userInfoStatus);
            BindingUtil.resoureTextviewColor(this.statusTv, userInfoStatus);
            BindingUtil.rating(this.ratingBar, userInfoStarslevel);
            TextViewBindingAdapter.setText(this.textView6, userInfoStatus);
            BindingUtil.resoureTextviewColor(this.textView6, userInfoStatus);
            BindingUtil.resoureTextviewColor(this.tvState, userInfoStatus);
            BindingUtil.resoureTextviewColor(this.tvState1, userInfoStatus);
        }
    }
    /**
     * Uses the default component. The four-argument form has DataBindingUtil inflate the layout
     * under root and build this binding.
     */
    public static ItemIssueAndApplyAdpterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemIssueAndApplyAdpterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemIssueAndApplyAdpterBinding>inflate(inflater, com.telrevan.cncvalley.R.layout.item_issue_and_apply_adpter, root, attachToRoot, bindingComponent);
    }
    public static ItemIssueAndApplyAdpterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemIssueAndApplyAdpterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied.
        // The root's tag is then checked through bind.
        return bind(inflater.inflate(com.telrevan.cncvalley.R.layout.item_issue_and_apply_adpter, null, false), bindingComponent);
    }
    public static ItemIssueAndApplyAdpterBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemIssueAndApplyAdpterBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the layout's root view carries this tag. Any other view makes bind throw instead of
        // casting the wrong views into the fields.
        if (!"layout/item_issue_and_apply_adpter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemIssueAndApplyAdpterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
