/*
 * Shows a read-only three-column grid of image URLs. setList rebuilds one cropped image child per
 * entry, loaded through Glide, and SquareGrid sizes and places them. setArray drops empty strings
 * first, and a tap reports the entry's list index to the listener.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telrevan.cncvalley.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 只读的多图控件：三列方格显示图片网址，点击回调 OnItemClickListener（位置为列表下标）。
 */
public class MultiImageViewNormal extends SquareGrid {

    /**
     * Read at tap time, so a listener set after setList still receives clicks; with none set, taps
     * do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MultiImageViewNormal(Context context) {
        super(context);
    }

    public MultiImageViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageViewNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<String> list) {
        // Every call starts from an empty grid, so the children always match the latest list; an
        // empty list leaves no cells and SquareGrid measures zero rows.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // The anonymous click listener needs an effectively final copy of the changing loop
            // index.
            final int position = i;
            ImageView img = new ColorFilterImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(list.get(i))
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(img);
        }
    }

    /**
     * Empty entries (e.g. from splitting an empty string) are not shown.
     */
    public void setArray(String[] array) {
        List<String> list = new ArrayList<>();
        for (String s : array) {
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        setList(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
