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

    public CircleIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        app = App.getInstance2();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
    }

    public int resolveColor(int colorResId) {
        return getContext().getColor(colorResId);
    }

    public void drawIcon(int drawableResId, RectF bounds, Paint iconPaint, Canvas canvas) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawableResId);
        canvas.drawBitmap(icon, null, bounds, iconPaint);
        icon.recycle();
    }
}
