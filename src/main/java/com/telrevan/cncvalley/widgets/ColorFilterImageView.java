package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的 ImageView，松开后恢复。
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The filter stays on the view, so a drawable set while pressed (e.g. by Glide) is
        // darkened as well.
        if (pressed) {
            // MULTIPLY with gray roughly halves each color channel and keeps the image's
            // transparency.
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            // This also removes any color filter set on this view elsewhere.
            clearColorFilter();
        }
    }
}
