/*
 * Shows a vertical column of photos, one full-width image view per entry, and opens
 * PhotoPreviewActivity on the tapped one. setArrayData and setArrayList turn strings into
 * PhotoEntity objects and pass them to setData, which rebuilds every child. The list given to
 * setData is kept for the preview.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.PhotoPreviewActivity;
import com.telrevan.cncvalley.beans.PhotoEntity;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *   多图显示控件
 */
public class DetailMultiImageView extends LinearLayout{

    /**
     * Set by each setData call. toPreview sends this same list object, so later changes the caller
     * makes to it are sent too.
     */
    private List<PhotoEntity> imgs;

    public DetailMultiImageView(Context context) {
        this(context, null);
    }

    public DetailMultiImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailMultiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetailMultiImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }

    public void setArrayData(String[] data){
        List<PhotoEntity> listData = new ArrayList<>();
        listData.clear();
        for (int i = 0;i< data.length;i++){
            // Entries of length 0 or 1 are dropped: "" and "a" go, "ab" stays.
            if(data[i].length()>1)listData.add(new PhotoEntity(data[i]));
        }
        setData(listData);
    }

    public void setArrayList(List<String> list){
        List<PhotoEntity> listData = new ArrayList<>();
        listData.clear();
        for (int i = 0;i< list.size();i++){
            if(list.get(i).length()>1)listData.add(new PhotoEntity(list.get(i)));
        }
        setData(listData);
    }

    public void setData(List<PhotoEntity> data){
        // Clearing first makes each call replace the column instead of appending to it.
        removeAllViews();
        imgs = data;

        for (int i = 0;i<imgs.size();i++){
            ImageView img = new ColorFilterImageView(getContext());
            img.setBackgroundColor(getResources().getColor(R.color.hint));
            // The index doubles as the view id, which the click listener reads back as the preview
            // position.
            img.setId(i);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is DeviceUtil.dip2px(196) and width is the column's; a DeviceUtil.dip2px(10)
            // gap sits above each image, the first included.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(196));
            params.topMargin = DeviceUtil.dip2px(10);
            img.setLayoutParams(params);
            String url = imgs.get(i).getUrl();
            // An empty or null url falls back to the thumb.
            if(TextUtils.isEmpty(url))url = imgs.get(i).getThumb();
            Glide.with(getContext())
                    .load(url)
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPreview(v.getId());
                }
            });
            addView(img);
        }
    }

    private void toPreview(int position){
        Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
        intent.putExtra("IMAGE_NUM", position);
        // The cast is checked at run time: the list must implement Serializable, as the ArrayList
        // built by the two helpers does; another list type throws ClassCastException.
        intent.putExtra("DATA_LIST", (Serializable) imgs);
        getContext().startActivity(intent);
    }

}
