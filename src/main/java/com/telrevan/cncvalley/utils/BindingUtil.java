/*
 * Data-binding adapters that map string or numeric fields onto views, each chosen by the XML
 * attribute named in its BindingAdapter annotation. They load image URLs, set ratings, set
 * visibility from status text, split a comma-separated image list, grey out text, set placeholder
 * backgrounds, and format second-based timestamps as dates.
 */
package com.telrevan.cncvalley.utils;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.ColorFilterImageView;
import com.telrevan.cncvalley.widgets.MLImageView;
import com.telrevan.cncvalley.widgets.MultiImageView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定操作
 */

public class BindingUtil {
    @BindingAdapter(value = {"image"})
    public static void showImageByUrl(MLImageView imageView, String path) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the URL center-cropped and shows the placeholder image both while loading
        // and on error.
        Glide.with(imageView.getContext())
                .load(path).
                centerCrop()
                .placeholder(R.mipmap.img_holder)
                .error(R.mipmap.img_holder)
                .into(imageView);
    }

    @BindingAdapter(value = {"rating"})
    public static void rating(RatingBar ratingBar, String rating) {
        if (rating != null && ratingBar != null) {
            // The string must parse as a float, for example "4.5" sets 4.5 stars; Float.parseFloat
            // throws NumberFormatException otherwise.
            ratingBar.setRating(Float.parseFloat(rating));
        }
    }

    @BindingAdapter(value = {"shown"})
    public static void showView(ColorFilterImageView view, String state) {
        // A null state leaves the current visibility unchanged.
        if (state != null) {
            // Hidden for the three listed states and shown for any other non-null state.
            if (state.equals("已申请") || state.equals("已失效") || state.equals("系统推送"))
                view.setVisibility(View.GONE);
            else
                view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter(value = {"show"})
    public static void showViewn(ColorFilterImageView view, String state) {
        if (state != null) {
            // The opposite sense from showView: shown only for the two listed states and hidden
            // for every other non-null state.
            if (state.equals("施工中") || state.equals("已完成"))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter(value = {"isshow"})
    public static void showCheckBox(CheckBox view, String state) {


        if (state != null) {

            // The checkbox is shown only for the two listed states and hidden otherwise; a null
            // state leaves it as it is.
            if (!state.equals("已申请")&&!state.equals("系统推送"))
                view.setVisibility(View.GONE);
            else
                view.setVisibility(View.VISIBLE);
        }
    }


    @BindingAdapter(value = {"images"})
    public static void showImages(MultiImageView imageView, String img) {

        // Null or empty input leaves the view's current list unchanged.
        if (!TextUtils.isEmpty(img)) {
            List<String> imgUrls = new ArrayList<>();
            String[] imgs = img.split(",");
            for (int i = 0; i < imgs.length; i++) {
                imgUrls.add(imgs[i]);

            }
            // With fewer than three URLs, a "添加" entry is appended as the last item. For example,
            // "a,b" yields [a, b, 添加], while three or more URLs get no extra entry.
            if (imgUrls.size()<3){
                imgUrls.add("添加");
            }
            imageView.setList(imgUrls);

        }
    }

    @BindingAdapter(value = {"textColor"})
    public static void resoureTextviewColor(TextView view, String state) {

        // Only this state changes the color; every other state keeps whatever text color the view
        // already has.
        if ("已失效".equals(state)) {
            view.setTextColor(0xFFC2C2C2);
        }

    }

    @BindingAdapter(value = {"resourceImage"})
    public static void resourceImage(ImageView view, int type) {
        // Types 1 to 5 all set the same placeholder background; any other value leaves the
        // background unchanged.
        switch (type) {
            case 1:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;
            case 2:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;
            case 3:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;
            case 4:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;
            case 5:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;

        }
    }

    @BindingAdapter(value = {"answerImage"})
    public static void answerImage(ImageView view, int type) {
        // Types 0 and 1 both set the placeholder; other values leave the background unchanged.
        switch (type) {
            case 0:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;
            case 1:
                view.setBackgroundResource(R.mipmap.img_holder);
                break;
        }
    }

    @BindingAdapter(value = {"articleTime"})
    public static void articleTime(TextView textView, long time) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The input is in seconds and is multiplied by 1000 to give milliseconds, formatted in the
        // default time zone. For example, 86400 becomes 86,400,000 ms, one day after the epoch.
        textView.setText("" + df.format(time * 1000l));

    }

    @BindingAdapter(value = {"articlePublishTime"})
    public static void articlePublishTime(TextView textView, long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        textView.setText("" + df.format(time * 1000l));
    }

    @BindingAdapter(value = {"showJzImg"})
    public static void setshowJzImg(ImageView view, String state){
        // Expects "flag_state" text. For example, "1_系统推送" shows the image, while "0_系统推送" and
        // "1_已申请" hide it. The state must contain an underscore with text after it unless the
        // first part is "0".
        String[] strs=state.split("_");
        if (strs[0].equals("0")||!strs[1].equals("系统推送")){
            view.setVisibility(View.GONE);

        }else{
            view.setVisibility(View.VISIBLE);
        }
    }



}
