/*
 * Clips the image to a circle centred in the view, with the shorter side as diameter, by clipping
 * the canvas around the ImageView's normal drawing.
 */
package com.telrevan.cncvalley.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：只画出以控件中心为圆心、短边为直径的圆内部分。
 */
public class MLImageView extends ImageView {

    private final Path path = new Path();

    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // A 100 by 60 view gives centre (50, 30) and radius 30, so the circle touches top and
        // bottom and the sides are cut away.
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
