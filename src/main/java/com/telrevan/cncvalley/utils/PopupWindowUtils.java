/*
 * Builds the sort-option popup from its layout with the first radio option preselected. Each call
 * inflates a new view and window, which the caller then shows.
 */
package com.telrevan.cncvalley.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.widgets.SupportPopupWindow;

public class PopupWindowUtils {
    /**
     * popupWindow，综合排序
     */

    public static SupportPopupWindow getSortWindow(Context context) {
        View popupWindow_layout = LayoutInflater.from(context).inflate(R.layout.popupwindow_sort_layout, null);
        RadioGroup group = (RadioGroup) popupWindow_layout.findViewById(R.id.radioGroup_popupwindow);
        // Because each call builds a fresh popup, the first option is checked every time one is
        // created.
        group.check(R.id.radio1);
        // Width and height match the parent, so the popup fills the area it is shown in.
        SupportPopupWindow popupWindow = new SupportPopupWindow(popupWindow_layout,  LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }

}
