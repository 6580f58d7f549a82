/*
 * Lays out children as square cells in three columns with an 8 dp gap. onMeasure derives one cell
 * size from the width and measures every child at exactly that size; onLayout then puts child i at
 * column i mod 3 and row i / 3.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telrevan.cncvalley.utils.DeviceUtil;

/**
 * 多图控件（MultiImageView、MultiImageViewNormal）的排版：三列正方形格子，间距8dp。
 */
public abstract class SquareGrid extends ViewGroup {

    private static final int COLUMNS = 3;

    private int gap = DeviceUtil.dip2px(8);

    public SquareGrid(Context context) {
        super(context);
    }

    public SquareGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With a 336 px width, no padding and a 16 px gap: (336 - 32) / 3 = 101 px per cell, and
        // the remainder of 1 px stays unused at the right edge.
        int size = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(size, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounds up, so 4 children need 2 rows and 0 children need none.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // For 2 rows of 101 px the content height is 2 × 101 + 16 = 218, plus the vertical
        // padding.
        int height = getPaddingTop() + getPaddingBottom() + (rows > 0 ? rows * size + (rows - 1) * gap : 0);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
