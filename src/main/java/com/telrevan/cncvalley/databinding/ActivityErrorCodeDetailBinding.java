/*
 * Turns the activity_error_code_detail layout into typed view fields: text views, layouts, an
 * image, a recycler list and a title area. No variable is bound, and executeBindings only clears
 * the dirty bit. All content therefore comes from callers writing to the public fields. The
 * constructor finds each child view once by id and clears the root's tag. The bind and inflate
 * factories check the root tag before constructing the binding.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.LinearRecyclerView;

public class ActivityErrorCodeDetailBinding extends ViewDataBinding {
	/**
	 * No included layouts, so mapBindings gets null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is taken by the root, so ids are numbered from 1 and the array holds 17 slots, 0
		// to 16.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.filter_name, 1);
		sViewsWithIds.put(R.id.tv_text1, 2);
		sViewsWithIds.put(R.id.tv1, 3);
		sViewsWithIds.put(R.id.ly_msg, 4);
		sViewsWithIds.put(R.id.tv_text4, 5);
		sViewsWithIds.put(R.id.tv4, 6);
		sViewsWithIds.put(R.id.tv_text2, 7);
		sViewsWithIds.put(R.id.tv2, 8);
		sViewsWithIds.put(R.id.tv_text3, 9);
		sViewsWithIds.put(R.id.tv3, 10);
		sViewsWithIds.put(R.id.other_layout, 11);
		sViewsWithIds.put(R.id.other_img, 12);
		sViewsWithIds.put(R.id.other_text, 13);
		sViewsWithIds.put(R.id.listView, 14);
		sViewsWithIds.put(R.id.up_case, 15);
		sViewsWithIds.put(R.id.title_layout, 16);
	}

	// views
	public final TextView filterName;
	public final LinearRecyclerView listView;
	public final LinearLayout lyMsg;
	/**
	 * Private, so callers reach the root through the binding's root view, not this field.
	 */
	private final RelativeLayout rootLayout;
	public final ImageView otherImg;
	public final RelativeLayout otherLayout;
	public final TextView otherText;
	/**
	 * Held as a plain View, so the cast at construction accepts whatever view type the layout puts
	 * there.
	 */
	public final View titleLayout;
	public final TextView tv1;
	public final TextView tv2;
	public final TextView tv3;
	public final TextView tv4;
	public final TextView tvText1;
	public final TextView tvText2;
	public final TextView tvText3;
	public final TextView tvText4;
	public final TextView upCase;

	public ActivityErrorCodeDetailBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
	    // Seventeen slots: the root at index 0 plus the ids at 1 to 16.
	    final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
	    this.filterName = (TextView) bindings[1];
	    this.listView = (LinearRecyclerView) bindings[14];
	    this.lyMsg = (LinearLayout) bindings[4];
	    this.rootLayout = (RelativeLayout) bindings[0];
	    // The root is the only view here whose binding tag is cleared; every child is found by id.
	    this.rootLayout.setTag(null);
	    this.otherImg = (ImageView) bindings[12];
	    this.otherLayout = (RelativeLayout) bindings[11];
	    this.otherText = (TextView) bindings[13];
	    this.titleLayout = (View) bindings[16];
	    this.tv1 = (TextView) bindings[3];
	    this.tv2 = (TextView) bindings[8];
	    this.tv3 = (TextView) bindings[10];
	    this.tv4 = (TextView) bindings[6];
	    this.tvText1 = (TextView) bindings[2];
	    this.tvText2 = (TextView) bindings[7];
	    this.tvText3 = (TextView) bindings[9];
	    this.tvText4 = (TextView) bindings[5];
	    this.upCase = (TextView) bindings[15];
	    setRootTag(root);
	    // Sets the single dirty bit so hasPendingBindings reports true until the first pass clears
	    // it.
	    invalidateAll();
	}

	@Override
	public void invalidateAll() {
	    synchronized(this) {
	            // Bit 0 (0x1) is the only flag; it marks a pass as owed and carries no data.
	            mDirtyFlags = 0x1L;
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
	    // There are no variables, so every id is refused.
	    return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	    // Nothing is observed, so no field change ever triggers a rebind.
	    return false;
	}

	@Override
	protected void executeBindings() {
	    long dirtyFlags = 0;
	    synchronized(this) {
	        dirtyFlags = mDirtyFlags;
	        // Nothing is written in the pass; clearing the bit is what ends the pending state.
	        mDirtyFlags = 0;
	    }
	}
	// dirty flag
	private long mDirtyFlags = -1L;
	/* flag mapping
	    flag 0 (0x1L): null
	flag mapping end*/
	public static ActivityErrorCodeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityErrorCodeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil picks the binding class for the layout; the cast relies on that being
		// this class.
		return (ActivityErrorCodeDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_error_code_detail, root, attachToRoot, bindingComponent);
	}
	public static ActivityErrorCodeDetailBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityErrorCodeDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflates with no parent and unattached, so no parent layout params are applied, then
		// checks the tag and binds the root.
		return bind(inflater.inflate(R.layout.activity_error_code_detail, null, false), bindingComponent);
	}
	public static ActivityErrorCodeDetailBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityErrorCodeDetailBinding bind(View view, DataBindingComponent bindingComponent) {
		// A root without this layout's tag, including one with no tag, throws instead of being
		// cast into the wrong fields.
		if (!"layout/activity_error_code_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityErrorCodeDetailBinding(bindingComponent, view);
	}
}
