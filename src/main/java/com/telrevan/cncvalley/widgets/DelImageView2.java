/*
 * Builds the same picture-with-corner-button frame as DelImageView, but the button is visible from
 * construction and gets no click handling here; callers reach it through getDelBtn. No uri is
 * stored, and uri loads skip Glide's disk cache.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DelImageView2 extends FrameLayout {
    private ImageView img;
    private ImageView delBtn;

    /**
     * 25 holds only for views built from code; with XML attributes, a missing delSize yields 20.
     */
    private int delSize = 25;
    private boolean showDel = false;

    public DelImageView2(Context context) {
        super(context);
        init(context,null);
    }

    public DelImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DelImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attributeSet){
        img = new ColorFilterImageView(context);
        if(attributeSet != null){
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DelImageView);
            delSize=typedArray.getInteger(R.styleable.DelImageView_delSize,20);
            showDel=typedArray.getBoolean(R.styleable.DelImageView_delShow,false);
            // Only 7 changes the scale type, to CENTER_INSIDE; every other value, missing
            // included, gives CENTER_CROP.
            int type = typedArray.getInteger(R.styleable.DelImageView_delType,6);
            if(type==6)img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            else if(type==7)img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            typedArray.recycle();
        }else{
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        img.setClickable(true);
        img.setImageResource(R.mipmap.btn_4_02tianjia);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Setting the parameters first and then calling addView without them keeps them, the same
        // as passing them to addView.
        img.setLayoutParams(params);
        addView(img);

        delBtn = new ColorFilterImageView(context);
        delBtn.setClickable(true);
        delBtn.setImageResource(R.mipmap.btn_4_02shanchu);
        LayoutParams params2 = new LayoutParams(DeviceUtil.dip2px(delSize), DeviceUtil.dip2px(delSize));
        params2.gravity = Gravity.RIGHT | Gravity.TOP;
        delBtn.setLayoutParams(params2);
        // The button is never hidden, so it shows over the add icon; the setters only set VISIBLE
        // again.
        addView(delBtn);

        // The inner picture gets the id read from XML, or NO_ID when built from code.
        img.setId(getId());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures visible children with the incoming specs after FrameLayout has sized this
        // view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setImageBitmap(Bitmap bitmap){
        if(bitmap!=null) {
            img.setImageBitmap(bitmap);
            delBtn.setVisibility(VISIBLE);
        }
    }

    public void setImageUri(String uri){
        if(uri!=null){
            // DiskCacheStrategy.NONE keeps nothing on disk, so each load goes back to the uri
            // unless Glide's memory cache holds it.
            Glide.with(getContext())
                    .load(uri)
                    .error(R.mipmap.img_holder)
                    .placeholder(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img);
            delBtn.setVisibility(VISIBLE);
        }
    }

    public ImageView getImageView(){
        return img;
    }

    /**
     * The only route to the button's behaviour, since init attaches no listener to it.
     */
    public ImageView getDelBtn() {
        return delBtn;
    }

}
