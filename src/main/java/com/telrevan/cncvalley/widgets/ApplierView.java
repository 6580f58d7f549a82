/*
 * Shows one applier card: init inflates applier_item, keeps its picture, name, address, status and
 * rating views in fields, and gives the card its own size parameters. initView then fills those
 * views, and it can be called again to refresh the same card. Every constructor ends in init, so
 * the child fields are set before any initView call.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.DeviceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ApplierView extends RelativeLayout{

    private TextView nameTv;
    private TextView addrTv;
    private TextView statusTv;
    private ImageView imageView;
    private RatingBar ratingBar;

    public ApplierView(Context context) {
        this(context, null);
    }

    public ApplierView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ApplierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ApplierView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // LinearLayout parameters are set before any parent adds the card: height
        // DeviceUtil.dip2px(104) and a DeviceUtil.dip2px(10) bottom margin that spaces cards
        // stacked in a LinearLayout.
        LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(104));
        paramsl.setMargins(0,0,0,DeviceUtil.dip2px(10));
        setLayoutParams(paramsl);
        // Inflated with a null root, so the layout has no parameters yet, and addView below gives
        // it this RelativeLayout's default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.applier_item,null);
        nameTv = (TextView)view.findViewById(R.id.nameTv);
        addrTv = (TextView)view.findViewById(R.id.addrTv);
        statusTv = (TextView)view.findViewById(R.id.statusTv);
        imageView = (ImageView)view.findViewById(R.id.img);
        ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);

        addView(view);

    }

    /**
     * Empty or null imgUri, name and addr are skipped, so a reused card keeps its earlier picture
     * or text; star goes to the RatingBar unchanged.
     */
    public void initView(String imgUri, String name ,String addr ,float star ,int status){
        if(!TextUtils.isEmpty(imgUri)){
            // Glide shows img_holder while loading and on failure, and DiskCacheStrategy.ALL keeps
            // downloaded images on disk.
            Glide.with(getContext())
                    .load(imgUri)
                    .placeholder(R.mipmap.img_holder)
                    .error(R.mipmap.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
        if(!TextUtils.isEmpty(name))nameTv.setText(name);
        if(!TextUtils.isEmpty(addr))addrTv.setText(addr);

        ratingBar.setRating(star);

        // Status 4 (expired) greys the text; only this branch changes the color, and a status
        // outside 0 to 4 leaves the label as it was.
        if(status == 4){
            // No other branch resets the color, so a card first shown with status 4 keeps the hint
            // color after a later call with another status.
            statusTv.setTextColor(getResources().getColor(R.color.hint));
            statusTv.setText("状态：已失效");

        }else if(status == 0){
            statusTv.setText("状态：已申请");
        }else if(status == 1){
            statusTv.setText("状态：服务中");
        }else if(status == 2){
            statusTv.setText("状态：待评价");
        }else if(status == 3){
            statusTv.setText("状态：已完成");
        }
    }
}
