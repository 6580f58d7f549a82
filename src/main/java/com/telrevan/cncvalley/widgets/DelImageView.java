/*
 * Shows a picture slot with a small delete button in its top-right corner, both image views inside
 * a FrameLayout. The slot starts with an add icon and the button hidden. setImageBitmap or
 * setImageUri replaces the picture and reveals the button; tapping the button restores the add
 * icon, hides the button and clears the stored uri. XML attributes, read once in init, choose the
 * button size and the scale type.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DelImageView extends FrameLayout {
    private ImageView img;
    private ImageView delBtn;

    /**
     * Button side length before DeviceUtil.dip2px. It is only read in init, so changing it later
     * has no effect.
     */
    private int delSize = 20;
    private boolean showDel = false;

    /**
     * Last non-null uri given to setImageUri. setImageBitmap leaves it unchanged, so after a
     * bitmap is set getUri may still return an older uri or null.
     */
    private String uri;


    public DelImageView(Context context) {
        super(context);
        init(context,null);
    }

    public DelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public String getUri() {
        return uri;
    }

    public DelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attributeSet){
        img = new ColorFilterImageView(context);
        if(attributeSet != null){
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DelImageView);
            delSize=typedArray.getInteger(R.styleable.DelImageView_delSize,20);
            showDel=typedArray.getBoolean(R.styleable.DelImageView_delShow,false);
            // delType 6 or missing gives CENTER_CROP, 7 gives CENTER_INSIDE, and any other value
            // gives FIT_XY; a view built from code gets CENTER_CROP.
            int type = typedArray.getInteger(R.styleable.DelImageView_delType,6);
            if(type==6)img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            else if(type==7)img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else img.setScaleType(ImageView.ScaleType.FIT_XY);
            typedArray.recycle();
        }else{
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        img.setClickable(true);
        img.setImageResource(R.mipmap.btn_4_02tianjia);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(img, params);

        delBtn = new ColorFilterImageView(context);
        delBtn.setClickable(true);
        delBtn.setImageResource(R.mipmap.btn_4_02shanchu);
        LayoutParams params2 = new LayoutParams(DeviceUtil.dip2px(delSize), DeviceUtil.dip2px(delSize));
        // Added after the picture, so FrameLayout draws it on top.
        params2.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(delBtn, params2);
        delBtn.setVisibility(GONE);

        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting resets the picture and forgets the uri, so getUri returns null.
                uri = null;
                delBtn.setVisibility(GONE);
                img.setImageResource(R.mipmap.btn_4_02tianjia);
            }
        });

        // When the view is inflated from XML, the superclass constructor has already read the id,
        // so the inner picture shares it; from code, getId is still NO_ID here.
        img.setId(getId());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures each child that is not GONE against the incoming specs and its own
        // parameters, after FrameLayout's pass has set this view's size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A null bitmap is ignored, leaving the current picture and button state.
     */
    public void setImageBitmap(Bitmap bitmap){
        if(bitmap!=null){
            img.setImageBitmap(bitmap);
            delBtn.setVisibility(VISIBLE);
        }
    }

    public void setImageUri(String uri){
        if(uri!=null){
            // Stored only for non-null input, so getUri returns the last successfully set uri
            // (null after a delete).
            this.uri = uri;
            Glide.with(getContext())
                    .load(uri)
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img);
            // Shown at once, before Glide finishes and even if the load ends in the error image.
            delBtn.setVisibility(VISIBLE);
        }
    }

    public ImageView getImageView(){
        return img;
    }


}
