/*
 * Shows a popup with three choices; its layout comes from the caller and must contain the all,
 * finish and unfinish rows, texts and marker images. Tapping a row colors its text #238ACB and
 * shows its marker, sets the other two texts to #585858 with hidden markers, reports 0, 1 or 2 to
 * the listener, then dismisses. The colors stay in the views, so showing the same instance again
 * keeps the last choice marked.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.ToolUtil;

public class FinishStateWindow extends PopupWindow {

    /**
     * Rows, texts and markers are looked up in initView, which needs the content view already
     * inflated.
     */
    RelativeLayout allLayout,finishLayout, unfinishLayout;
    TextView all_text ,finish_text,unfinish_text;
    ImageView all_text_img, finish_text_img, unfinish_text_img;

    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 布局
     */
    private View view;


    /**
     * PopupWindow点击事件处理接口
     */
    private OnPupwindowItemChoicedListener onPupwindowItemChoicedListener;


    /**
     * layoutId must contain all nine ids used by initView, and the listener must be non-null
     * because each click calls it without a check.
     */
    public FinishStateWindow(Context context, int layoutId, OnPupwindowItemChoicedListener onPupwindowItemChoicedListener) {
        this.context = context;
        // 将xml文件转换成View
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(layoutId, null);


        this.onPupwindowItemChoicedListener = onPupwindowItemChoicedListener;

        // 设置View
        setContentView(view);
        // 设置宽和高
        setWidth(ToolUtil.dip2px(context, 140));
        // Width is ToolUtil.dip2px(context, 140); height follows the content.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置焦点
        setFocusable(true);

        // Fully transparent background (alpha 0). A non-null background also lets older
        // PopupWindow versions wrap the content in a container that dismisses on the back key.
        ColorDrawable cdw = new ColorDrawable(0x00FFFFFF);

        // 设置背景
        setBackgroundDrawable(cdw);
        // Touches outside the popup are not sent to it as outside events.
        setOutsideTouchable(false);

        initView();

    }

    private void initView() {
        allLayout = (RelativeLayout)view.findViewById(R.id.all_layout);
        finishLayout = (RelativeLayout)view.findViewById(R.id.finish_layout);
        unfinishLayout = (RelativeLayout)view.findViewById(R.id.unfinish_layout);

        all_text = (TextView)view.findViewById(R.id.all_text);
        finish_text = (TextView)view.findViewById(R.id.finish_text);
        unfinish_text = (TextView)view.findViewById(R.id.unfinish_text);

        all_text_img = (ImageView)view.findViewById(R.id.all_text_img);
        finish_text_img = (ImageView)view.findViewById(R.id.finish_text_img);
        unfinish_text_img = (ImageView)view.findViewById(R.id.unfinish_text_img);

        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Colors and markers change before the callback, so the listener runs while the
                // popup is still showing with the new choice marked; dismiss comes last.
                all_text.setTextColor(Color.parseColor("#238ACB"));
                all_text_img.setVisibility(View.VISIBLE);
                finish_text.setTextColor(Color.parseColor("#585858"));
                finish_text_img.setVisibility(View.INVISIBLE);
                unfinish_text.setTextColor(Color.parseColor("#585858"));
                unfinish_text_img.setVisibility(View.INVISIBLE);
                onPupwindowItemChoicedListener.onPopupwindowItemClick(0);

                dismiss();
            }
        });
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the finish row, reporting 1.
                all_text.setTextColor(Color.parseColor("#585858"));
                all_text_img.setVisibility(View.INVISIBLE);
                finish_text.setTextColor(Color.parseColor("#238ACB"));
                finish_text_img.setVisibility(View.VISIBLE);
                unfinish_text.setTextColor(Color.parseColor("#585858"));
                unfinish_text_img.setVisibility(View.INVISIBLE);
                onPupwindowItemChoicedListener.onPopupwindowItemClick(1);

                dismiss();
            }
        });
        unfinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the unfinish row, reporting 2.
                all_text.setTextColor(Color.parseColor("#585858"));
                all_text_img.setVisibility(View.INVISIBLE);
                finish_text.setTextColor(Color.parseColor("#585858"));
                finish_text_img.setVisibility(View.INVISIBLE);
                unfinish_text.setTextColor(Color.parseColor("#238ACB"));
                unfinish_text_img.setVisibility(View.VISIBLE);
                onPupwindowItemChoicedListener.onPopupwindowItemClick(2);

                dismiss();
            }
        });

    }

}
