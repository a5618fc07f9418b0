/*
 * Draws the calibration hint: a centered 290 dp square holding the accuracy label, the calibration
 * instructions and a calibration image near its bottom. The view id picks the mode. With the
 * fullscreen calibration id, initPaints inflates a layout and sets a title, and draw skips the
 * framed box. Any other id draws a stroked and translucent filled rounded box behind the text. The
 * constructor sets the id before calling initPaints so that check sees it.
 */
package app.ui.screens;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.LinearLayout;

import app.R;
import app.ids.ResourceIds;
import ui.menu.BaseSettingView;
import util.graphics.AppUtils;

public class CalibrationView extends BaseSettingView {
    private Paint boxPaint, infoTextPaint;

    public CalibrationView(Context context, int id) {
        super(context);
        setId(id);
        initPaints();
        // Clears the will-not-draw flag so the framework calls this view's draw override instead
        // of skipping it.
        setWillNotDraw(false);
        AppUtils.logDebug("calibrationView created");
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the box, text and image land on top of them.
        super.draw(canvas);
        try {
            final float calibrationRectDistance = AppUtils.dpToPxFloat(290);
            // r is a square of side 290 dp centered on the canvas; e.g. at 3x density on a 1080 x
            // 1920 canvas the side is 870 px, spanning x 105..975 and y 525..1395.
            RectF r = new RectF(canvas.getWidth() / 2 - calibrationRectDistance / 2, canvas.getHeight() / 2 - calibrationRectDistance / 2,
                    canvas.getWidth() / 2 + calibrationRectDistance / 2, canvas.getHeight() / 2 + calibrationRectDistance / 2);

            // the embedded (non-fullscreen) view draws its own framed box
            if (getId() != ResourceIds.view_calibration) {
                // The outline is drawn first, then the translucent white fill is painted over the
                // same rounded rect, covering the inner half of the 3 dp stroke.
                boxPaint.setStyle(Paint.Style.STROKE);
                boxPaint.setStrokeWidth(AppUtils.dpToPxFloat(3));
                boxPaint.setColor(0x99666666);
                canvas.drawRoundRect(r, AppUtils.dpToPxFloat(10), AppUtils.dpToPxFloat(10), boxPaint);
                boxPaint.setStyle(Paint.Style.FILL);
                boxPaint.setColor(0xddffffff);
                canvas.drawRoundRect(r, AppUtils.dpToPxFloat(10), AppUtils.dpToPxFloat(10), boxPaint);
            }

            TextPaint tp = new TextPaint();     // wraps and aligns the text
            tp.setColor(Color.BLACK);
            tp.setTextSize(context.getResources().getDimension(R.dimen.textsize_mediumsmall));
            // Both text blocks wrap to the box width minus 20 dp, leaving 10 dp margins; the
            // accuracy label starts 10 dp below the box top and the instructions 80 dp below it.
            StaticLayout l_accuracy = new StaticLayout(app.getAccuracyLabel(), tp, (int) (r.width() - AppUtils.dpToPxFloat(20)), Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            // Each save/restore pair undoes its translate, so the next block is positioned from
            // the untranslated canvas.
            canvas.save();
            canvas.translate(r.left + AppUtils.dpToPxFloat(10), r.top + AppUtils.dpToPxFloat(10));
            l_accuracy.draw(canvas);
            canvas.restore();
            tp.setTextSize(context.getResources().getDimension(R.dimen.textsize_small));
            StaticLayout l_str_calibration = new StaticLayout(getResources().getString(R.string.calibration_way), tp, (int) (r.width() - AppUtils.dpToPxFloat(20)), Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            canvas.save();
            canvas.translate(r.left + AppUtils.dpToPxFloat(10), r.top + AppUtils.dpToPxFloat(80));
            l_str_calibration.draw(canvas);
            canvas.restore();

            // The image area is the bottom 100 dp of the box, inset 50 dp on each side and ending
            // 10 dp above the bottom edge.
            RectF m_dst = new RectF(r.left + AppUtils.dpToPxFloat(50), r.bottom - AppUtils.dpToPxFloat(110), r.right - AppUtils.dpToPxFloat(50), r.bottom - AppUtils.dpToPxFloat(10));
            drawBitmapFitted(R.drawable.image_calibration, m_dst, boxPaint, canvas);
            AppUtils.logDebug("onDraw");

        } catch (Resources.NotFoundException e) {
            AppUtils.logError(e.getMessage());
        }
    }

    @Override
    public void initPaints() {
        super.initPaints();
        // Only the fullscreen id gets its own layout and title; the embedded form draws everything
        // itself in draw.
        if (getId() == ResourceIds.view_calibration) {
            AppUtils.logDebug("CalibrationView fullscreen");
            LinearLayout.inflate(context, R.layout.view_calibration, this);
            setTitleText(R.string.calibration);
        }
        boxPaint = new Paint();
        boxPaint.setColor(Color.BLACK);
        boxPaint.setStrokeWidth(AppUtils.dpToPxFloat(1));

        float infoTextSize = context.getResources().getDimension(R.dimen.textsize_info);

        infoTextPaint = new Paint();
        infoTextPaint.setAntiAlias(true);
        infoTextPaint.setTextSize(infoTextSize);
        infoTextPaint.setColor(Color.BLACK);
        infoTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
