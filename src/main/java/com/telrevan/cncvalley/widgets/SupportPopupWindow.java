package com.telrevan.cncvalley.widgets;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown also works for a MATCH_PARENT height on Android 7.0+, where
 * such a window would cover the whole screen instead of starting below the anchor.
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // SDK 24 is Android 7.0.
        if (Build.VERSION.SDK_INT >= 24) {
            // 高度限制为锚点下方到屏幕底部的距离
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height is the screen height minus the anchor's bottom edge on screen. For
            // example, a 1920 px screen and an anchor ending at 300 give 1620. It is set before
            // super shows the window.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
