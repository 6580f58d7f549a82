/*
 * Shows a project-detail model in the task details layout. setUserInfo registers the model as
 * observed field 0, sets bit 0x1 and requests a rebind. Later property changes on the model arrive
 * through onFieldChange and onChangeUserInfo, which set one dirty bit per property.
 * executeBindings takes and clears the bits under a lock, calls only the getters whose bit, the
 * whole-object bit 0x1 or the invalidate bit 0x4000 is set, and then writes those values into the
 * text views, the head image and the auth icon's visibility. The user type is stored but never
 * triggers a rebind.
 */
package com.telrevan.cncvalley.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.telrevan.cncvalley.R;

public class ActivityTaskDetailsBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout includes no other layouts, so null is passed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 14–26 to views with ids that receive no data; slots 1–13 hold the bound views,
     * which mapBindings finds without ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ly_time, 14);
        sViewsWithIds.put(R.id.diffTime, 15);
        sViewsWithIds.put(R.id.priceTv, 16);
        sViewsWithIds.put(R.id.timeTv, 17);
        sViewsWithIds.put(R.id.imgsLayout, 18);
        sViewsWithIds.put(R.id.textView7, 19);
        sViewsWithIds.put(R.id.projectTimeTv, 20);
        sViewsWithIds.put(R.id.radio1, 21);
        sViewsWithIds.put(R.id.radio2, 22);
        sViewsWithIds.put(R.id.radio3, 23);
        sViewsWithIds.put(R.id.next, 24);
        sViewsWithIds.put(R.id.nextBtn, 25);
        sViewsWithIds.put(R.id.tv_apply, 26);
    }
    // views
    public final android.widget.LinearLayout activityTaskDetails;
    public final android.widget.TextView cityTv;
    public final android.widget.TextView diffTime;
    public final com.telrevan.cncvalley.widgets.MLImageView headView;
    public final android.widget.ImageView iconAuthType;
    public final com.telrevan.cncvalley.widgets.DetailMultiImageView imgsLayout;
    public final android.widget.LinearLayout lyTime;
    public final android.widget.TextView nameTv;
    public final android.widget.FrameLayout next;
    public final com.telrevan.cncvalley.widgets.ColorFilterImageView nextBtn;
    public final android.widget.TextView priceTv;
    public final android.widget.TextView projectTimeTv;
    public final android.widget.RadioButton radio1;
    public final android.widget.RadioButton radio2;
    public final android.widget.RadioButton radio3;
    public final android.widget.TextView requireTv;
    public final android.widget.TextView textView7;
    public final android.widget.TextView timeTv;
    public final android.widget.TextView tvApply;
    /**
     * These private views have no id in the table and are reached only through executeBindings,
     * which writes model text into them.
     */
    private final android.widget.TextView equipmentTv;
    private final android.widget.TextView skillTv;
    private final android.widget.TextView addressTv;
    private final android.widget.TextView standardTv;
    private final android.widget.TextView typeNameTv;
    private final android.widget.TextView rennumTv;
    private final android.widget.TextView projectTv;
    private final android.widget.TextView brandTv;
    /**
     * The model whose getters feed the views; it may be null, and then every bound text is cleared
     * and the auth icon is shown.
     */
    private com.telrevan.cncvalley.beans.ProjectDetailModel mUserInfo;
    /**
     * Kept only for getUserType; executeBindings never reads it.
     */
    private com.telrevan.cncvalley.activity.TaskDetailsActivity.UserType mUserType;

    /**
     * Starts at -1 (every bit set) so the binding is pending from the start; invalidateAll then
     * narrows it to 0x4000.
     */
    private long mDirtyFlags = -1;
    /**
     * The 1 tells the base class there is one observable slot, used by userInfo as local field 0.
     */
    public ActivityTaskDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 27 slots: the root at 0, the thirteen bound views at 1–13 and the id'd views at 14–26.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.activityTaskDetails = (android.widget.LinearLayout) bindings[0];
        // Clears the binding marker tag on the root and on each bound view; bind reads the root's
        // tag to recognise the layout.
        this.activityTaskDetails.setTag(null);
        this.cityTv = (android.widget.TextView) bindings[3];
        this.cityTv.setTag(null);
        this.diffTime = (android.widget.TextView) bindings[15];
        this.headView = (com.telrevan.cncvalley.widgets.MLImageView) bindings[1];
        this.headView.setTag(null);
        this.iconAuthType = (android.widget.ImageView) bindings[4];
        this.iconAuthType.setTag(null);
        this.imgsLayout = (com.telrevan.cncvalley.widgets.DetailMultiImageView) bindings[18];
        this.lyTime = (android.widget.LinearLayout) bindings[14];
        this.equipmentTv = (android.widget.TextView) bindings[10];
        this.equipmentTv.setTag(null);
        this.skillTv = (android.widget.TextView) bindings[11];
        this.skillTv.setTag(null);
        this.addressTv = (android.widget.TextView) bindings[12];
        this.addressTv.setTag(null);
        this.standardTv = (android.widget.TextView) bindings[13];
        this.standardTv.setTag(null);
        this.typeNameTv = (android.widget.TextView) bindings[6];
        this.typeNameTv.setTag(null);
        this.rennumTv = (android.widget.TextView) bindings[7];
        this.rennumTv.setTag(null);
        this.projectTv = (android.widget.TextView) bindings[8];
        this.projectTv.setTag(null);
        this.brandTv = (android.widget.TextView) bindings[9];
        this.brandTv.setTag(null);
        this.nameTv = (android.widget.TextView) bindings[2];
        this.nameTv.setTag(null);
        this.next = (android.widget.FrameLayout) bindings[24];
        this.nextBtn = (com.telrevan.cncvalley.widgets.ColorFilterImageView) bindings[25];
        this.priceTv = (android.widget.TextView) bindings[16];
        this.projectTimeTv = (android.widget.TextView) bindings[20];
        this.radio1 = (android.widget.RadioButton) bindings[21];
        this.radio2 = (android.widget.RadioButton) bindings[22];
        this.radio3 = (android.widget.RadioButton) bindings[23];
        this.requireTv = (android.widget.TextView) bindings[5];
        this.requireTv.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[19];
        this.timeTv = (android.widget.TextView) bindings[17];
        this.tvApply = (android.widget.TextView) bindings[26];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4000 is the invalidate-all bit. Every per-view mask in executeBindings includes it, so all
     * bound views are rewritten on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 30 selects userInfo and 31 selects userType; any other id returns false. A value of the
     * wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // userInfo
        if (30 == variableId) {
            setUserInfo((com.telrevan.cncvalley.beans.ProjectDetailModel) variable);
            variableSet= true;
        }
        // userType
        else if (31 == variableId) {
            setUserType((com.telrevan.cncvalley.activity.TaskDetailsActivity.UserType) variable);
            variableSet= true;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the property listener from the previous model to this one under
     * local field id 0. Setting bit 0x1 makes every per-view mask match, so all bound views
     * refresh on the next pass; notifyPropertyChanged(30) tells observers of the binding itself.
     */
    public void setUserInfo(com.telrevan.cncvalley.beans.ProjectDetailModel UserInfo) {
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public com.telrevan.cncvalley.beans.ProjectDetailModel getUserInfo() {
        return mUserInfo;
    }
    /**
     * Only stores the value; no dirty bit is set and no rebind is requested, so the views do not
     * react to this call.
     */
    public void setUserType(com.telrevan.cncvalley.activity.TaskDetailsActivity.UserType UserType) {

        this.mUserType = UserType;
    }
    public com.telrevan.cncvalley.activity.TaskDetailsActivity.UserType getUserType() {
        return mUserType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the userInfo registration made in setUserInfo; returning true tells the base
        // class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((com.telrevan.cncvalley.beans.ProjectDetailModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into that property's dirty bit, e.g. region (19) gives 0x10 and
     * skill (20) gives 0x800. Id 0 means the whole object changed and sets 0x1. Unlisted ids
     * return false, so the model's u_type has no bit of its own and the auth icon updates only on
     * 0x1 or 0x4000.
     */
    private boolean onChangeUserInfo(com.telrevan.cncvalley.beans.ProjectDetailModel UserInfo, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // address
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // brand
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // describes
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // equipment
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // p_rennum
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // project
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // region
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // skill
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // standard_text
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // type_name
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // u_img
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // u_name
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock, so a change that lands during this pass
        // sets fresh bits and is handled on the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so all getters below read the same model even if
        // setUserInfo runs meanwhile.
        com.telrevan.cncvalley.beans.ProjectDetailModel userInfo = mUserInfo;
        // Defaults of null and 0 are what the views receive when userInfo is null or the getter is
        // skipped.
        java.lang.String userInfoStandardText = null;
        java.lang.String userInfoProject = null;
        int userInfoUTypeInt1ViewGONEViewVISIBLE = 0;
        java.lang.String userInfoEquipment = null;
        java.lang.String userInfoUImg = null;
        java.lang.String userInfoPRennum = null;
        java.lang.String userInfoAddress = null;
        java.lang.String userInfoBrand = null;
        java.lang.String userInfoSkill = null;
        java.lang.String userInfoUName = null;
        boolean userInfoUTypeInt1 = false;
        int userInfoUType = 0;
        java.lang.String userInfoDescribes = null;
        java.lang.String userInfoTypeName = null;
        java.lang.String userInfoRegion = null;

        // 0x7ffd covers every bit that setUserInfo, onChangeUserInfo and invalidateAll can set, so
        // a pass with none of them reads nothing.
        if ((dirtyFlags & 0x7ffdL) != 0) {


            // Each mask is one property bit OR 0x4001 (whole object or invalidate-all). Example: a
            // region change sets 0x10, and 0x10 & 0x4011 is nonzero, so getRegion is read and
            // cityTv is written, while 0x10 & 0x6001 is 0, so standardTv is left alone.
            if ((dirtyFlags & 0x6001L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.standard_text
                        userInfoStandardText = userInfo.getStandard_text();
                    }
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.project
                        userInfoProject = userInfo.getProject();
                    }
            }
            // u_type is read only on a whole-object change or invalidate-all. With a null model it
            // stays 0, so the test below is false and the icon becomes VISIBLE.
            if ((dirtyFlags & 0x4001L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.u_type
                        userInfoUType = userInfo.getU_type();
                    }


                    // read userInfo.u_type == 1
                    userInfoUTypeInt1 = (userInfoUType) == (1);
                if((dirtyFlags & 0x4001L) != 0) {
                    if(userInfoUTypeInt1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read userInfo.u_type == 1 ? View.GONE : View.VISIBLE
                    userInfoUTypeInt1ViewGONEViewVISIBLE = ((userInfoUTypeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.equipment
                        userInfoEquipment = userInfo.getEquipment();
                    }
            }
            if ((dirtyFlags & 0x4005L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.u_img
                        userInfoUImg = userInfo.getU_img();
                    }
            }
            if ((dirtyFlags & 0x4081L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.p_rennum
                        userInfoPRennum = userInfo.getP_rennum();
                    }
            }
            if ((dirtyFlags & 0x5001L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.address
                        userInfoAddress = userInfo.getAddress();
                    }
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.brand
                        userInfoBrand = userInfo.getBrand();
                    }
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.skill
                        userInfoSkill = userInfo.getSkill();
                    }
            }
            if ((dirtyFlags & 0x4009L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.u_name
                        userInfoUName = userInfo.getU_name();
                    }
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.describes
                        userInfoDescribes = userInfo.getDescribes();
                    }
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.type_name
                        userInfoTypeName = userInfo.getType_name();
                    }
            }
            if ((dirtyFlags & 0x4011L) != 0) {
                    if (userInfo != null) {
                        // read userInfo.region
                        userInfoRegion = userInfo.getRegion();
                    }
            }
        }
        // The write masks repeat the read masks exactly, so a view is written only in a pass where
        // its value was freshly read; otherwise its local would still be the null default.
        if ((dirtyFlags & 0x4011L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityTv, userInfoRegion);
        }
        if ((dirtyFlags & 0x4005L) != 0) {

            // The head image goes through the project's BindingUtil helper rather than a plain
            // setter, and it is called with the URL string, which is null when there is no model.
            com.telrevan.cncvalley.utils.BindingUtil.showImageByUrl(this.headView, userInfoUImg);
        }
        if ((dirtyFlags & 0x4001L) != 0) {

            // A u_type of 1 hides the auth icon (GONE); any other value, including the 0 default,
            // shows it.
            this.iconAuthType.setVisibility(userInfoUTypeInt1ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.equipmentTv, userInfoEquipment);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.skillTv, userInfoSkill);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTv, userInfoAddress);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.standardTv, userInfoStandardText);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameTv, userInfoTypeName);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rennumTv, userInfoPRennum);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.projectTv, userInfoProject);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandTv, userInfoBrand);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, userInfoUName);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.requireTv, userInfoDescribes);
        }
    }
    /**
     * The overloads without a component argument use DataBindingUtil's default component.
     */
    public static ActivityTaskDetailsBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskDetailsBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTaskDetailsBinding>inflate(inflater, R.layout.activity_task_details, root, attachToRoot, bindingComponent);
    }
    public static ActivityTaskDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then goes through bind so the layout tag is
     * checked.
     */
    public static ActivityTaskDetailsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_task_details, null, false), bindingComponent);
    }
    public static ActivityTaskDetailsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTaskDetailsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of activity_task_details carrying its layout tag; any other
        // view throws a RuntimeException that shows the tag actually found.
        if (!"layout/activity_task_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskDetailsBinding(bindingComponent, view);
    }
}
