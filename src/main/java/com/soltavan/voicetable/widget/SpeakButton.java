/*
 * Circular microphone button: when state is 1 it draws a translucent outer ring whose radius
 * follows sizeRatio, a solid inner disc over it and a white mic icon in the middle; any other
 * state draws nothing. setState stores the new state and invalidates, so onDraw runs again.
 */
package com.soltavan.voicetable.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import lib.common.app.widget.button.CircleIconButton;

import com.soltavan.voicetable.R;

import util.graphics.AppUtils;

public class SpeakButton extends CircleIconButton {
    /**
     * Starts at 1, the only state onDraw paints.
     */
    int state = 1;

    public int getState() {
        return state;
    }

    public SpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view system call onDraw for this view.
        setWillNotDraw(false);
        init();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        float halfWidth = canvas.getWidth() / 2;
        // Example: width 200 gives halfWidth 100 and popupRadius 70; with sizeRatio 5 the ring
        // radius is 0.5 × 30 + 70 = 85, sizeRatio 0 shrinks the ring onto the disc and 10 reaches
        // the view edge.
        float popupRadius = 0.7f * halfWidth;
        // outer ring lies between popupRadius and halfWidth, scaled by sizeRatio / 10
        float buttonRadius = app.sizeRatio / 10f * (halfWidth - popupRadius) + popupRadius;

        float circleCenterX = canvas.getWidth() / 2;
        float circleCenterY = canvas.getHeight() / 2;
        if (state == 1) {
            int color = resolveColor(R.color.background_button_speak);
            // Alpha 60 of 255 makes the outer ring faint.
            int newColor = AppUtils.withAlpha(color, 60);
            paint.setColor(newColor);
            canvas.drawCircle(circleCenterX, circleCenterY, buttonRadius, paint);

            // The same colour at full alpha, drawn second, so the disc covers the ring's centre.
            int finalColor = AppUtils.withAlpha(color, 255);
            paint.setColor(finalColor);
            canvas.drawCircle(circleCenterX, circleCenterY, popupRadius, paint);

            // The icon square spans half the disc radius on each side of the centre.
            float iconRadius = popupRadius * 0.5f;
            RectF iconBounds = new RectF(circleCenterX - iconRadius, circleCenterY - iconRadius,
                    circleCenterX + iconRadius, circleCenterY + iconRadius);
            drawIcon(R.drawable.ic_mic_white, iconBounds, this.iconPaint, this.canvas);
        }
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }
}
