/*
 * Shows one message's content text in the message-detail layout, whose root LinearLayout and
 * TextView are held privately. setMsgInfo stores a MsgInfo, marks bit 0x1 dirty and asks for a
 * rebind, while invalidateAll marks bit 0x2. When executeBindings runs, it takes the flags under
 * the lock and, if either bit is set, copies msgInfo.msgContent into the TextView, writing null
 * when no MsgInfo is set. setVariable lets generic callers reach setMsgInfo by variable id, and
 * the static inflate and bind factories all end in the constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.MsgDetailActivity;

public class ActivityMsgDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, both views are located by their binding tags rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private MsgDetailActivity.MsgInfo mMsgInfo;
    // dirty flag
    private  long mDirtyFlags = -1;

    public ActivityMsgDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the TextView at 1. Each tag is cleared with setTag(null)
        // after it has been read.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks everything stale and is separate from the 0x1 bit that setMsgInfo
            // uses, so both can be pending at once as 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }



    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 12 is accepted, the same id that setMsgInfo reports to notifyPropertyChanged.
        // The value is cast to MsgInfo, so an object of another type throws ClassCastException.
        // Any other id returns false and changes nothing.
        boolean variableSet = true;
        switch (variableId) {
            case 12:
                setMsgInfo((MsgDetailActivity.MsgInfo) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }





    public void setMsgInfo(@Nullable MsgDetailActivity.MsgInfo MsgInfo) {
        // The field is written before the flag and the rebind request, so the executeBindings that
        // follows reads the new value; null is allowed and later clears the text.
        this.mMsgInfo = MsgInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that id 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public MsgDetailActivity.MsgInfo getMsgInfo() {
        return mMsgInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }






    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String msgInfoMsgContent = null;
        // Reads the field once into a local so the null check and the read use the same object.
        com.telrevan.cncvalley.activity.MsgDetailActivity.MsgInfo msgInfo = mMsgInfo;

        // The mask 0x3 covers both bits. Right after construction the flags are 0x2; a setMsgInfo
        // before the first run makes them 0x3. Either way the text is refreshed, and flags of 0
        // skip it.
        if ((dirtyFlags & 0x3L) != 0) {



                if (msgInfo != null) {
                    // read msgInfo.msgContent
                    msgInfoMsgContent = msgInfo.msgContent;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Also runs when msgContent stays null, so a missing MsgInfo clears the text instead
            // of leaving the previous message on screen.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, msgInfoMsgContent);
        }
    }
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMsgDetailBinding>inflate(inflater, R.layout.activity_msg_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
	public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_msg_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMsgDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsgDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views whose tag is not this layout's marker, including a view already bound,
        // with a RuntimeException naming the tag found.
        if (!"layout/activity_msg_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMsgDetailBinding(bindingComponent, view);
    }
}
