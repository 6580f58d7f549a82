/*
 * Tag views are added as the adapter returns them, not wrapped in the library's checkable TagView,
 * and the adapter has no notifyDataChanged, so list changes show only after setAdapter is called
 * again.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for TagFlowLayout, which no registry serves. It shows one view per tag of its adapter in
 * wrapping rows; a tap toggles the tag (any number selected, or one at a time with max_select 1 in
 * the layout) and reports the new selection to the OnSelectListener. Selected tag views are
 * setSelected(true) (and checked, when Checkable), so their drawable state shows it.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;
    private int maxSelect = -1;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View view = adapter.getView(this, i, item);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            addView(view);
            if (adapter.getPreCheckedList().contains(i) || adapter.setSelected(i, item)) {
                selected.add(i);
            }
        }
        refreshStates();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void setSelection(Set<Integer> positions) {
        selected.clear();
        for (Integer pos : positions) {
            if (pos != null && pos >= 0 && pos < getChildCount()) {
                selected.add(pos);
            }
        }
        refreshStates();
    }

    private void toggle(int position) {
        if (!selected.remove(position)) {
            // Only a max_select of 1 is honoured here; with a larger max_select the library
            // refuses a tap that would go past the limit, but this stub lets it through.
            if (maxSelect == 1) {
                selected.clear();
            }
            selected.add(position);
        }
        refreshStates();
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    private void refreshStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean on = selected.contains(i);
            child.setSelected(on);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(on);
            }
        }
    }
}
