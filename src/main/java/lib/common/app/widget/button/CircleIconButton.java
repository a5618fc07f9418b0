/*
 * Base view for round icon buttons. The constructor leaves the paints null, so init must run
 * before drawing. init makes an anti-aliased fill paint and a bitmap-filtering icon paint.
 * drawIcon keeps one decoded bitmap keyed by its resource id and scales it into the given bounds.
 */
package lib.common.app.widget.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.soltavan.voicetable.app.App;

public class CircleIconButton extends View {
    protected App app;
    protected Paint paint;
    protected Paint iconPaint;
    protected Canvas canvas;
    private Bitmap icon;
    private int iconResId;

    public CircleIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        app = App.getInstance();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
    }

    public int resolveColor(int colorResId) {
        // Resolves a colour resource through the view's context, so the current theme applies.
        return getContext().getColor(colorResId);
    }

    // the button is redrawn on every timer tick: decode the icon once, not on each frame
    public void drawIcon(int drawableResId, RectF bounds, Paint iconPaint, Canvas canvas) {
        // Only one bitmap is cached, so alternating between two resource ids decodes again on
        // every call.
        if (icon == null || iconResId != drawableResId) {
            icon = BitmapFactory.decodeResource(getResources(), drawableResId);
            iconResId = drawableResId;
        }
        // A null source rect draws the whole bitmap, stretched to fill bounds.
        canvas.drawBitmap(icon, null, bounds, iconPaint);
    }
}
