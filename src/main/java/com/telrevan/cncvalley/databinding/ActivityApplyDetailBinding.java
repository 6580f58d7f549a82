/*
 * Turns the activity_apply_detail layout into typed view fields and writes six values from one
 * ApllyDetailModel into them. The constructor finds every view once and then marks all bindings
 * dirty. setData marks the data bit and asks for a rebind. Later, executeBindings takes the dirty
 * bits under the lock and clears them. When either bit is set, it reads the model's getters and
 * writes text, an image and a rating into six views. The bind and inflate factories are the entry
 * points, and bind refuses any root whose tag does not name this layout.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.ApllyDetailModel;
import com.telrevan.cncvalley.utils.BindingUtil;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.MLImageView;

public class ActivityApplyDetailBinding extends ViewDataBinding {
	/**
	 * No included layouts, so mapBindings gets null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array; slot 0 is the root, and slots 1 to 6
	 * are absent here because those are the views the binding writes to, found by their tags
	 * instead.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.scrollView, 7);
		sViewsWithIds.put(R.id.textView5, 8);
		sViewsWithIds.put(R.id.moneyTv, 9);
		sViewsWithIds.put(R.id.timeTv, 10);
		sViewsWithIds.put(R.id.containerLay, 11);
		sViewsWithIds.put(R.id.callBtn, 12);
		sViewsWithIds.put(R.id.applyCountTv, 13);
		sViewsWithIds.put(R.id.applyList, 14);
		sViewsWithIds.put(R.id.btn1, 15);
		sViewsWithIds.put(R.id.btn2, 16);
		sViewsWithIds.put(R.id.tuikuan_layout, 17);
		sViewsWithIds.put(R.id.aplay_tuikuang, 18);
		sViewsWithIds.put(R.id.agree_tuikuang, 19);
		sViewsWithIds.put(R.id.jujue_tuikuang, 20);
		sViewsWithIds.put(R.id.commentBtn, 21);
		sViewsWithIds.put(R.id.nextBtn, 22);
		sViewsWithIds.put(R.id.tv_comment, 23);
	}

	// views
	public final TextView agreeTuikuang;
	public final TextView aplayTuikuang;
	public final TextView applyCountTv;
	public final RecyclerView applyList;
	public final TextView bossAddr;
	public final MLImageView bossImg;
	public final TextView bossName;
	public final RelativeLayout btn1;
	public final RelativeLayout btn2;
	public final ColorFilterImageView callBtn;
	public final FrameLayout commentBtn;
	public final LinearLayout containerLay;
	public final TextView jujueTuikuang;
	private final LinearLayout rootLayout;
	private final RatingBar starsBar;
	public final TextView moneyTv;
	public final ColorFilterImageView nextBtn;
	public final NestedScrollView scrollView;
	public final TextView snTv;
	public final TextView statusTv;
	public final TextView textView5;
	public final TextView timeTv;
	public final RelativeLayout tuikuanLayout;
	public final TextView tvComment;

	// variables
	private ApllyDetailModel mData;

	public ActivityApplyDetailBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
	    // 24 slots: the root at 0, six bound views at 1 to 6, and the 17 id-mapped views at 7 to
	    // 23; a slot index above 23 in sViewsWithIds would need this count raised.
	    final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
	    this.agreeTuikuang = (TextView) bindings[19];
	    this.aplayTuikuang = (TextView) bindings[18];
	    this.applyCountTv = (TextView) bindings[13];
	    this.applyList = (RecyclerView) bindings[14];
	    this.bossAddr = (TextView) bindings[5];
	    // Clears the tag that located this view, as is done for each tag-found view and the root,
	    // so the view carries no binding marker afterwards.
	    this.bossAddr.setTag(null);
	    this.bossImg = (MLImageView) bindings[3];
	    this.bossImg.setTag(null);
	    this.bossName = (TextView) bindings[4];
	    this.bossName.setTag(null);
	    this.btn1 = (RelativeLayout) bindings[15];
	    this.btn2 = (RelativeLayout) bindings[16];
	    this.callBtn = (ColorFilterImageView) bindings[12];
	    this.commentBtn = (FrameLayout) bindings[21];
	    this.containerLay = (LinearLayout) bindings[11];
	    this.jujueTuikuang = (TextView) bindings[20];
	    this.rootLayout = (LinearLayout) bindings[0];
	    this.rootLayout.setTag(null);
	    this.starsBar = (RatingBar) bindings[6];
	    this.starsBar.setTag(null);
	    this.moneyTv = (TextView) bindings[9];
	    this.nextBtn = (ColorFilterImageView) bindings[22];
	    this.scrollView = (NestedScrollView) bindings[7];
	    this.snTv = (TextView) bindings[2];
	    this.snTv.setTag(null);
	    this.statusTv = (TextView) bindings[1];
	    this.statusTv.setTag(null);
	    this.textView5 = (TextView) bindings[8];
	    this.timeTv = (TextView) bindings[10];
	    this.tuikuanLayout = (RelativeLayout) bindings[17];
	    this.tvComment = (TextView) bindings[23];
	    // Links this binding to its root view so it can be looked up from that view later.
	    setRootTag(root);
	    // Forces the first pass to write all six views, even while mData is still null.
	    invalidateAll();
	}

	@Override
	public void invalidateAll() {
	    synchronized(this) {
	            mDirtyFlags = 0x2L;
	    }
	    requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
	    synchronized(this) {
	        // Any set bit, from setData or invalidateAll, means a pass is still owed.
	        if (mDirtyFlags != 0) {
	            return true;
	        }
	    }
	    return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
	        // Only variable id 3 is known; a value of another type throws ClassCastException at
	        // the cast, and any other id returns false.
	        switch (variableId) {
	            case 3 :
	                setData((com.telrevan.cncvalley.beans.ApllyDetailModel) variable);
	                return true;
	        }
	        return false;
	}

	public void setData(ApllyDetailModel Data) {
	    // The reference is stored before the bit is set, so a pass that sees bit 0 also sees this
	    // model.
	    this.mData = Data;
	    synchronized(this) {
	        mDirtyFlags |= 0x1L;
	    }
	    // Notifies listeners on this binding that variable 3 changed, then schedules the pass.
	    notifyPropertyChanged(3);
	    super.requestRebind();
	}
	/**
	 * Returns the last model passed to setData, or null before any call.
	 */
	public ApllyDetailModel getData() {
	    return mData;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	    return false;
	}

	@Override
	protected void executeBindings() {
	    // Bits are copied and cleared under the lock, so a setData arriving during the pass sets a
	    // fresh bit and gets its own pass.
	    long dirtyFlags = 0;
	    synchronized(this) {
	        dirtyFlags = mDirtyFlags;
	        mDirtyFlags = 0;
	    }
	        String uName = null;
	        String statusMsg = null;
	        String itemNum = null;
	        String starslevel = null;
	        String uRegion = null;
	        String uImg = null;
	        ApllyDetailModel data = mData;

	        // Mask 3 covers bit 0 (new data) and bit 1 (full invalidate); after setData alone the
	        // flags are 0x1 and 0x1 & 3 = 1, after invalidateAll 0x2 & 3 = 2, and either way the
	        // getters run.
	        if ((dirtyFlags & 3) != 0) {
	            // With a null model every local stays null, so the views below get null text, a
	            // null image url and a null star level.
	            if (data != null) {
	                uName = data.getU_name();
	                statusMsg = data.getStatus_msg();
	                itemNum = data.getItem_num();
	                starslevel = data.getStarslevel();
	                uRegion = data.getU_region();
	                uImg = data.getU_img();
	            }
	        }
	    if ((dirtyFlags & 3) != 0) {
	            TextViewBindingAdapter.setText(this.bossAddr, uRegion);
	            // The image url and star level go through the app's BindingUtil helpers; the other
	            // four values are set as plain text.
	            BindingUtil.showImageByUrl(this.bossImg, uImg);
	            TextViewBindingAdapter.setText(this.bossName, uName);
	            BindingUtil.rating(this.starsBar, starslevel);
	            TextViewBindingAdapter.setText(this.snTv, itemNum);
	            TextViewBindingAdapter.setText(this.statusTv, statusMsg);
	    }
	}
	// dirty flag
	private long mDirtyFlags = -1L;
	/* flag mapping
	    flag 0 (0x1L): data
	    flag 1 (0x2L): null
	flag mapping end*/
	public static ActivityApplyDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityApplyDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil picks the binding class for the layout; the cast relies on that being
		// this class.
		return (ActivityApplyDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_apply_detail, root, attachToRoot, bindingComponent);
	}
	public static ActivityApplyDetailBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityApplyDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflates with no parent and unattached, so no parent layout params are applied, then
		// checks the tag and binds the root.
		return bind(inflater.inflate(R.layout.activity_apply_detail, null, false), bindingComponent);
	}
	public static ActivityApplyDetailBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityApplyDetailBinding bind(View view, DataBindingComponent bindingComponent) {
		// The root must carry the tag naming this layout; a view from another layout, or one with
		// no tag, throws here instead of being cast into the wrong fields.
		if (!"layout/activity_apply_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityApplyDetailBinding(bindingComponent, view);
	}
}
