package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 可编辑的多图控件：三列方格，每格一张图（本地文件路径或网址）和右上角的删除按钮。
 * 列表里的 "添加" 是添加格，显示添加图标、没有删除按钮。点击任一格回调 OnItemClickListener，
 * 点删除按钮回调 OnItemDeleteListener，位置都是列表下标；列表由调用者维护后再 setList。
 */
public class MultiImageView extends SquareGrid {

    /**
     * Any entry equal to this text becomes the add tile, whatever its position in the list.
     */
    private static final String ADD = "添加";

    private List<String> imagesList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a copy of the list, so the caller may keep changing its own list.
     */
    public void setList(List<String> list) {
        imagesList = new ArrayList<>(list);
        // Each call rebuilds every tile, and the old tiles and their listeners are dropped.
        removeAllViews();
        for (int i = 0; i < imagesList.size(); i++) {
            // Each tile captures its own index. Both callbacks report positions in the list given
            // to setList, add tile included.
            final int position = i;
            DelImageView2 item = new DelImageView2(getContext());
            // The add tile keeps DelImageView2's add icon and has no delete button.
            if (ADD.equals(imagesList.get(i))) {
                item.getDelBtn().setVisibility(GONE);
            } else {
                item.setImageUri(imagesList.get(i));
            }
            item.getImageView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            item.getDelBtn().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteListener != null) {
                        onItemDeleteListener.onItemDelete(v, position);
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * Up to 3 images: empty entries are skipped and the add tile is appended while there is room.
     */
    public void setArray(String[] array) {
        setArray(array, 3);
    }

    /**
     * As setArray, with room for 9 images.
     */
    public void setArrayLarge(String[] array) {
        setArray(array, 9);
    }

    /**
     * Null and empty entries are dropped, and a null array throws. The add tile is appended only
     * while there are fewer than max images. For example, 2 of 3 gives 3 tiles, and 3 of 3 gives 3
     * tiles with no add tile.
     */
    private void setArray(String[] array, int max) {
        List<String> list = new ArrayList<>();
        for (String s : array) {
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        if (list.size() < max) {
            list.add(ADD);
        }
        setList(list);
    }

    /**
     * The list shown, including the add tile if present.
     */
    public List<String> getImagesList() {
        // This returns the internal list itself. Changing it does not rebuild the tiles.
        return imagesList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }
}
