/*
 * Turns the activity_cheap_jz layout into typed view fields for a switch, rows, text views, an
 * editable text, a map view and a next button. It declares no binding variables: setVariable
 * refuses every id, and executeBindings only clears the dirty bit. All content is therefore set by
 * callers through the public fields. The constructor finds each view once by id, and the bind and
 * inflate factories check the root tag before building the binding.
 */
package com.telrevan.cncvalley.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.kyleduo.switchbutton.SwitchButton;

public class ActivityCheapJzBinding extends ViewDataBinding {
	/**
	 * No included layouts, so mapBindings gets null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Every child view is found by id at slots 1 to 13; slot 0 is the root, and no view is
		// located by tag.
		sViewsWithIds.put(R.id.tingtongSwitch, 1);
		sViewsWithIds.put(R.id.tv_time, 2);
		sViewsWithIds.put(R.id.ly_time, 3);
		sViewsWithIds.put(R.id.btn_startTime, 4);
		sViewsWithIds.put(R.id.tv_start_time, 5);
		sViewsWithIds.put(R.id.btn_endTime, 6);
		sViewsWithIds.put(R.id.tv_end_time, 7);
		sViewsWithIds.put(R.id.btnPrice, 8);
		sViewsWithIds.put(R.id.tv_price, 9);
		sViewsWithIds.put(R.id.tv_location, 10);
		sViewsWithIds.put(R.id.ly_map, 11);
		sViewsWithIds.put(R.id.bmapView, 12);
		sViewsWithIds.put(R.id.nextBtn, 13);
	}

	// views
	public final MapView bmapView;
	public final RelativeLayout btnEndTime;
	public final RelativeLayout btnPrice;
	public final RelativeLayout btnStartTime;
	public final FrameLayout lyMap;
	public final LinearLayout lyTime;
	private final LinearLayout rootLayout;
	public final ColorFilterImageView nextBtn;
	public final SwitchButton tingtongSwitch;
	public final TextView tvEndTime;
	public final TextView tvLocation;
	public final EditText tvPrice;
	public final TextView tvStartTime;
	public final TextView tvTime;

	public ActivityCheapJzBinding(DataBindingComponent bindingComponent, View root) {
	    super(bindingComponent, root, 0);
	    // 14 slots: the root at 0 plus the 13 ids.
	    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
	    this.bmapView = (MapView) bindings[12];
	    this.btnEndTime = (RelativeLayout) bindings[6];
	    this.btnPrice = (RelativeLayout) bindings[8];
	    this.btnStartTime = (RelativeLayout) bindings[4];
	    this.lyMap = (FrameLayout) bindings[11];
	    this.lyTime = (LinearLayout) bindings[3];
	    this.rootLayout = (LinearLayout) bindings[0];
	    // The root is the only view here whose binding tag is cleared; the rest are found by id.
	    this.rootLayout.setTag(null);
	    this.nextBtn = (ColorFilterImageView) bindings[13];
	    this.tingtongSwitch = (SwitchButton) bindings[1];
	    this.tvEndTime = (TextView) bindings[7];
	    this.tvLocation = (TextView) bindings[10];
	    // Typed as EditText, so callers can read the user's entry from it.
	    this.tvPrice = (EditText) bindings[9];
	    this.tvStartTime = (TextView) bindings[5];
	    this.tvTime = (TextView) bindings[2];
	    setRootTag(root);
	    // Sets the single dirty bit so hasPendingBindings reports true until the first pass clears
	    // it.
	    invalidateAll();
	}

	@Override
	public void invalidateAll() {
	    synchronized(this) {
	            // Bit 0 (0x1) is the only flag; it carries no data and only marks a pass as owed.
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
	        // Nothing is written in the pass; taking and clearing the bit is what ends the pending
	        // state.
	        mDirtyFlags = 0;
	    }
	}
	// dirty flag
	private long mDirtyFlags = -1L;
	/* flag mapping
	    flag 0 (0x1L): null
	flag mapping end*/
	public static ActivityCheapJzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityCheapJzBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil picks the binding class for the layout; the cast relies on that being
		// this class.
		return (ActivityCheapJzBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_cheap_jz, root, attachToRoot, bindingComponent);
	}
	public static ActivityCheapJzBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityCheapJzBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflates with no parent and unattached, so no parent layout params are applied, then
		// checks the tag and binds the root.
		return bind(inflater.inflate(R.layout.activity_cheap_jz, null, false), bindingComponent);
	}
	public static ActivityCheapJzBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityCheapJzBinding bind(View view, DataBindingComponent bindingComponent) {
		// A root without this layout's tag throws instead of being cast into the wrong fields.
		if (!"layout/activity_cheap_jz_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityCheapJzBinding(bindingComponent, view);
	}
}
