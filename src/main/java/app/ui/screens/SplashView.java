/*
 * Paints a white splash screen with the app icon and label centered together as one row, and a
 * wait message below them. On its first draw it records the current time in app.lastTime while
 * that is still -1, so later draws keep the first timestamp. When ads are disabled, the icon also
 * gets a dark gray rounded outline.
 */
package app.ui.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.R;
import ui.menu.BaseSettingView;
import util.graphics.AppUtils;

public class SplashView extends BaseSettingView {

    public SplashView(Context context) {
        super(context);
        setWillNotDraw(false);
        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (app.lastTime == -1) {
            app.lastTime = System.currentTimeMillis();
        }
        infoPaint.setTextSize(context.getResources().getDimension(R.dimen.textsize_splash));
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int iconHalfSize = AppUtils.dpToPx(20);
        float textDistance = AppUtils.dpToPxFloat(20);

        float textWidth = measureTextWidth(app.getLabel(context));
        // Row width is the 40 dp icon plus the 20 dp gap plus the label width; e.g. at 3x density
        // with a 300 px label it is 120 + 60 + 300 = 480 px, so on a 1080 px canvas the icon
        // starts at x 300.
        float totalWidth = 2 * iconHalfSize + textDistance + textWidth;

        // icon and label are centered together as one row
        float startIconLeft = width / 2 - totalWidth / 2;

        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.WHITE);
        // The white background uses the view's own size, while the layout positions use the canvas
        // size.
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), strokePaint);

        Bitmap icon = app.getIcon();
        RectF dest = new RectF(startIconLeft, height / 2 - iconHalfSize, startIconLeft + 2 * iconHalfSize, height / 2 + iconHalfSize);
        canvas.drawBitmap(icon, null, dest, strokePaint);

        // The bitmap is recycled right after its one use, so it must not be a bitmap that is drawn
        // again later.
        icon.recycle();

        if (app.isAdsDisabled()) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(AppUtils.dpToPxFloat(1));
            strokePaint.setColor(context.getResources().getColor(R.color.dark_gray));
            canvas.drawRoundRect(dest, AppUtils.dpToPxFloat(5), AppUtils.dpToPxFloat(5), strokePaint);
        }

        // The label area runs from 20 dp right of the icon to the canvas's right edge, at the
        // icon's height.
        RectF rect = new RectF(dest.right + textDistance, dest.top, width, dest.bottom);

        drawTextLeft(app.getLabel(context), AppUtils.toRect(rect), infoPaint, canvas);

        infoPaint.setTextSize(context.getResources().getDimension(R.dimen.textsize_small));
        float waitTextPadding = AppUtils.dpToPxFloat(100);
        float waitTextHeightRatio = AppUtils.dpToPxFloat(30);
        // The wait message gets a full-width band 30 dp tall, starting 100 dp below the icon's
        // bottom edge.
        RectF r = new RectF(0, dest.bottom + waitTextPadding, width, dest.bottom + waitTextPadding + waitTextHeightRatio);

        AppUtils.drawCenteredText(context.getString(R.string.wait), AppUtils.toRect(r), infoPaint, canvas);
    }

}
