/*
 * Binds the issue-detail layout to one ApllyDetailModel. The constructor maps the inflated view
 * tree into an array and keeps each slot as a field. setData, or setVariable with id 3, stores the
 * model, sets a dirty bit and asks for a rebind. executeBindings later takes and clears the dirty
 * bits under the lock, then copies six model strings into the status, number, boss name, region,
 * image and rating views. The model is not observed, so a change inside a model that is already
 * set shows only after another setData or invalidateAll.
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

public class ActivityIssueDetailBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 29 of the bindings array. Slots 0 to 6 are filled from binding
     * tags instead: the root, statusTv, snTv, bossImg, bossName, bossAddr and the rating bar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.textView5, 8);
        sViewsWithIds.put(R.id.moneyTv, 9);
        sViewsWithIds.put(R.id.timeTv, 10);
        sViewsWithIds.put(R.id.containerLay, 11);
        sViewsWithIds.put(R.id.applyCountTv, 12);
        sViewsWithIds.put(R.id.other_layout, 13);
        sViewsWithIds.put(R.id.other_img, 14);
        sViewsWithIds.put(R.id.other_text, 15);
        sViewsWithIds.put(R.id.applyList, 16);
        sViewsWithIds.put(R.id.tipTv, 17);
        sViewsWithIds.put(R.id.btn1, 18);
        sViewsWithIds.put(R.id.btn2, 19);
        sViewsWithIds.put(R.id.reissue_layout, 20);
        sViewsWithIds.put(R.id.reissue, 21);
        sViewsWithIds.put(R.id.cancel_project, 22);
        sViewsWithIds.put(R.id.tuikuan_layout, 23);
        sViewsWithIds.put(R.id.aplay_tuikuang, 24);
        sViewsWithIds.put(R.id.agree_tuikuang, 25);
        sViewsWithIds.put(R.id.jujue_tuikuang, 26);
        sViewsWithIds.put(R.id.commentBtn, 27);
        sViewsWithIds.put(R.id.nextBtn, 28);
        sViewsWithIds.put(R.id.btnTv, 29);
    }
    // views
    @NonNull
    public final android.widget.TextView agreeTuikuang;
    @NonNull
    public final android.widget.TextView aplayTuikuang;
    @NonNull
    public final android.widget.TextView applyCountTv;
    @NonNull
    public final android.support.v7.widget.RecyclerView applyList;
    @NonNull
    public final android.widget.TextView bossAddr;
    @NonNull
    public final com.telrevan.cncvalley.widgets.MLImageView bossImg;
    @NonNull
    public final android.widget.TextView bossName;
    @NonNull
    public final android.widget.RelativeLayout btn1;
    @NonNull
    public final android.widget.RelativeLayout btn2;
    @NonNull
    public final android.widget.TextView btnTv;
    @NonNull
    public final android.widget.TextView cancelProject;
    @NonNull
    public final android.widget.FrameLayout commentBtn;
    @NonNull
    public final android.widget.LinearLayout containerLay;
    @NonNull
    public final android.widget.TextView jujueTuikuang;
    // variables
    @Nullable
    private com.telrevan.cncvalley.beans.ApllyDetailModel mData;
    /**
     * Root LinearLayout in slot 0. It is kept private because no caller needs it, but its tag is
     * still cleared in the constructor.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Rating bar in slot 6. It has no id of its own and is written only through BindingUtil.rating
     * with the model's starslevel.
     */
    @NonNull
    private final android.widget.RatingBar mboundView6;
    @NonNull
    public final android.widget.TextView moneyTv;
    @NonNull
    public final com.telrevan.cncvalley.widgets.ColorFilterImageView nextBtn;
    @NonNull
    public final android.widget.ImageView otherImg;
    @NonNull
    public final android.widget.RelativeLayout otherLayout;
    @NonNull
    public final android.widget.TextView otherText;
    @NonNull
    public final android.widget.TextView reissue;
    @NonNull
    public final android.widget.RelativeLayout reissueLayout;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView snTv;
    @NonNull
    public final android.widget.TextView statusTv;
    @NonNull
    public final android.widget.TextView textView5;
    @NonNull
    public final android.widget.TextView timeTv;
    @NonNull
    public final android.widget.TextView tipTv;
    @NonNull
    public final android.widget.RelativeLayout tuikuanLayout;
    // getters
    @Nullable
    public com.telrevan.cncvalley.beans.ApllyDetailModel getData() {
        return mData;
    }

    // setters
    public void setData(@Nullable com.telrevan.cncvalley.beans.ApllyDetailModel Data) {
        // The model is stored without updateRegistration, so its later internal changes do not
        // mark anything dirty. A null model is accepted; the next executeBindings then passes null
        // to all six views.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 3 changed, before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x2, so it replaces any pending bits. That is
                // harmless because executeBindings tests the single mask 0x3, which covers both
                // bits and refreshes every view either way.
                mDirtyFlags = 0x2L;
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

    public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from the layout id
        // activity_issue_detail.
        return (ActivityIssueDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_issue_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach. The view then goes through bind, so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.activity_issue_detail, null, false), bindingComponent);
    }
    public static ActivityIssueDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIssueDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root must carry the tag "layout/activity_issue_detail_0". Any other view,
        // including one from a different layout or with no tag, throws a RuntimeException that
        // names the tag it found.
        if (!"layout/activity_issue_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIssueDetailBinding(bindingComponent, view);
    }
    public ActivityIssueDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, which matches onFieldChange tracking none.
        super(bindingComponent, root, 0);
        // Size 30 gives slots 0 to 29: seven tagged views plus the 23 ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.agreeTuikuang = (android.widget.TextView) bindings[25];
        this.aplayTuikuang = (android.widget.TextView) bindings[24];
        this.applyCountTv = (android.widget.TextView) bindings[12];
        this.applyList = (android.support.v7.widget.RecyclerView) bindings[16];
        this.bossAddr = (android.widget.TextView) bindings[5];
        // Views written by bindings carried a tag that mapBindings used to place them. Once the
        // view is held in its field the tag is cleared.
        this.bossAddr.setTag(null);
        this.bossImg = (com.telrevan.cncvalley.widgets.MLImageView) bindings[3];
        this.bossImg.setTag(null);
        this.bossName = (android.widget.TextView) bindings[4];
        this.bossName.setTag(null);
        this.btn1 = (android.widget.RelativeLayout) bindings[18];
        this.btn2 = (android.widget.RelativeLayout) bindings[19];
        this.btnTv = (android.widget.TextView) bindings[29];
        this.cancelProject = (android.widget.TextView) bindings[22];
        this.commentBtn = (android.widget.FrameLayout) bindings[27];
        this.containerLay = (android.widget.LinearLayout) bindings[11];
        this.jujueTuikuang = (android.widget.TextView) bindings[26];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.RatingBar) bindings[6];
        this.mboundView6.setTag(null);
        this.moneyTv = (android.widget.TextView) bindings[9];
        this.nextBtn = (com.telrevan.cncvalley.widgets.ColorFilterImageView) bindings[28];
        this.otherImg = (android.widget.ImageView) bindings[14];
        this.otherLayout = (android.widget.RelativeLayout) bindings[13];
        this.otherText = (android.widget.TextView) bindings[15];
        this.reissue = (android.widget.TextView) bindings[21];
        this.reissueLayout = (android.widget.RelativeLayout) bindings[20];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[7];
        this.snTv = (android.widget.TextView) bindings[2];
        this.snTv.setTag(null);
        this.statusTv = (android.widget.TextView) bindings[1];
        this.statusTv.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[8];
        this.timeTv = (android.widget.TextView) bindings[10];
        this.tipTv = (android.widget.TextView) bindings[17];
        this.tuikuanLayout = (android.widget.RelativeLayout) bindings[23];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, so the first pass fills every bound view
        // even before setData is called.
        invalidateAll();
    }
    /**
     * This initializer runs before the constructor body, so invalidateAll there overwrites it with
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 3. Any other id leaves the state untouched and returns false. A
        // value of the wrong type for id 3 fails the cast with ClassCastException.
        boolean variableSet = true;
            switch (variableId) {
            
            case 3 :
                setData((com.telrevan.cncvalley.beans.ApllyDetailModel) variable);
                break;
            default:
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here marks views dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setData that arrives during this
        // pass sets a fresh bit and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataUName = null;
        java.lang.String dataStatusMsg = null;
        java.lang.String dataItemNum = null;
        java.lang.String dataStarslevel = null;
        java.lang.String dataURegion = null;
        java.lang.String dataUImg = null;
        com.telrevan.cncvalley.beans.ApllyDetailModel data = mData;

        // 0x3 covers the data bit and the invalidate bit. For example, after setData alone the
        // flags are 0x1, and 0x1 & 0x3 = 1, so all six getters run. If data is null the locals
        // stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.u_name
                    dataUName = data.getU_name();
                    // read data.status_msg
                    dataStatusMsg = data.getStatus_msg();
                    // read data.item_num
                    dataItemNum = data.getItem_num();
                    // read data.starslevel
                    dataStarslevel = data.getStarslevel();
                    // read data.u_region
                    dataURegion = data.getU_region();
                    // read data.u_img
                    dataUImg = data.getU_img();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six views are written together under the same mask, so a null model or null
            // field clears them as well.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bossAddr, dataURegion);
            // The image and rating values go through the app's BindingUtil adapters instead of
            // setText.
            com.telrevan.cncvalley.utils.BindingUtil.showImageByUrl(this.bossImg, dataUImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bossName, dataUName);
            com.telrevan.cncvalley.utils.BindingUtil.rating(this.mboundView6, dataStarslevel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snTv, dataItemNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, dataStatusMsg);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
