/*
 * Static helpers used by the menu views: pixel conversion from the system display density,
 * centered text drawing, navigation bar height lookup, rounding of float rectangles, colour
 * conversion, logging and opening the store page. For colours, adjustColor and withAlpha turn RGB
 * into HSV with rgbToHsv, then rebuild the colour through composeColor, hsvToRgb and packArgb.
 */
package util.graphics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import app.prefs.AppBase;

public class AppUtils {

	/**
	 * Uses system resources rather than an app context; for example, 3 dp at density 2.0 gives 6.0
	 * px.
	 */
	public static float dpToPxFloat(float dp) {
		return (dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	/**
	 * The cast truncates, so 1.5 dp at density 1.5 gives 2.25 and then 2.
	 */
	public static int dpToPx(float dp) {
	    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	public static void drawCenteredText(String s, Rect rect, Paint textPaint, Canvas canvas) {
		textPaint.setTextAlign(Paint.Align.LEFT);
		Rect bounds = new Rect();
		textPaint.getTextBounds(s, 0, s.length(), bounds);
		// Subtracting bounds.left cancels the glyph's side bearing. The baseline puts the middle
		// of the text bounds on the rect's center: if bounds top is -20, bottom is 5 and centerY
		// is 50, the baseline is 57.5 and the glyphs span 37.5 to 62.5.
		canvas.drawText(s, rect.centerX() - bounds.width() / 2.0f - bounds.left, rect.centerY() + bounds.height() / 2.0f - bounds.bottom, textPaint);
		
	}
	
	public static int getNavigationBarHeight() {
		try {
			// Returns 0 with no soft navigation bar, with no such dimension, or when the lookup
			// throws.
			if (AppBase.getInstance().hasSoftNavBar) {
				
				Resources resources = AppBase.getInstance().getResources();
		        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		        if (resourceId > 0) {
		        	AppUtils.logDebug("navigation_bar_height:%d", resources.getDimensionPixelSize(resourceId));
		            return resources.getDimensionPixelSize(resourceId);
		        } else {
		        	AppUtils.logDebug("navigation_bar_height not exist");		        	
		        }
			}
		} catch (Resources.NotFoundException e) {
			AppUtils.logError(e.getMessage());
		}
        return 0;
	}
	
	public static Rect toRect(RectF rect) {
		Rect rc = new Rect();
		rect.round(rc);
		return rc;
	}

    public static int composeColor(float hue, float sat, float value, int alpha)
    {
        int col = hsvToRgb(hue, sat, value);
        // packArgb is always given zero alpha, so the XOR just places alpha (0 to 255) in the top
        // byte.
        return alpha << 24 ^ col;
    }

    public static float[] rgbToHsv(int r, int g, int b, float[] hsv)
    {
        // With a null array a new one is made; the h, s and v results each lie in 0 to 1.
        if(hsv == null)
            hsv = new float[3];
        int min, max;
        if(r < g)
        {
            min = r;
            max = g;
        } else
        {
            min = g;
            max = r;
        }
        if(b > max)
            max = b;
        else
        if(b < min)
            min = b;
        float s;
        hsv[2] = (float)max / 255F;
        if(max == 0)
            s = 0.0F;
        else
            s = (float)(max - min) / (float)max;
        hsv[1] = s;
        if(hsv[1] == 0.0F)
            hsv[0] = 0.0F;
        else
        {
            // Hue is measured in whole turns, one sixth per sector. For r=255, g=128, b=0 this
            // gives h=128/1530, about 0.084, with s=1 and v=1.
            float delta = 6 * (max - min);
            if(r == max)
                hsv[0] = (float)(g - b) / delta;
            else
            if(g == max)
                hsv[0] = 0.33333334F + (float)(b - r) / delta;
            else
                hsv[0] = 0.6666667F + (float)(r - g) / delta;
            if(hsv[0] < 0.0F)
                hsv[0] = 1.0F + hsv[0];
        }
        return hsv;
    }

    public static int hsvToRgb(float h, float s, float v)
    {
        // A grey still goes through packArgb, which rejects v outside 0 to 1.
        if(s == 0.0F)
            return packArgb(v, v, v, 0.0F);
        if(s < 0.0F || s > 1.0F || v < 0.0F || v > 1.0F)
            throw new IllegalArgumentException();
        // Wraps hue into one turn, then picks sector i and fraction f; h=0.084 gives i=0 and
        // f≈0.5, so (v,t,p) is (255,128,0).
        h = h - (float)Math.floor(h);
        h *= 6F;
        int i;
        i = (int)h;
        float f, p, q, t;
        f = h - (float)i;
        p = v * (1.0F - s);
        q = v * (1.0F - s * f);
        t = v * (1.0F - s * (1.0F - f));
        switch(i)
        {
        case 1:
            return packArgb(q, v, p, 0.0F);

        case 0:
            return packArgb(v, t, p, 0.0F);

        case 2:
            return packArgb(p, v, t, 0.0F);

        case 3:
            return packArgb(p, q, v, 0.0F);

        case 4:
            return packArgb(t, p, v, 0.0F);

        case 5:
            return packArgb(v, p, q, 0.0F);
        }
        throw new InternalError("impossible");
    }
    
	public static int withAlpha(int color, int alpha) {
		// The alpha of the input colour is dropped and replaced.
		return adjustColor(color, 1.0f, 1.0f, 1.0f, alpha);
	}
    
    public static int adjustColor(int color, float rFactor, float gFactor, float bFactor, int alpha)
    {
        float[] hsv = rgbToHsv(Color.red(color), Color.green(color), Color.blue(color), null);
        // The three factors scale hue, saturation and value in that order; scaling saturation or
        // value above 1 makes hsvToRgb throw.
        return composeColor(rFactor * hsv[0], gFactor * hsv[1], bFactor * hsv[2], alpha);
    }

    private static int packArgb(float r, float g, float b, float a)
    {
        if(r < 0.0F || r > 1.0F || g < 0.0F || g > 1.0F || b < 0.0F || b > 1.0F || a < 0.0F || a > 1.0F)
            throw new IllegalArgumentException("Bad RGB values");
        int ri, gi, bi, ai;
        ri = Math.round(255F * r);
        gi = Math.round(255F * g);
        bi = Math.round(255F * b);
        ai = Math.round(255F * a);
        // Packs the channels as 0xAARRGGBB.
        return ai << 24 | (ri << 16 | gi << 8 | bi);
    }
    
    public static void logError(String format, Object... params) {
		try {
			// Tags the entry with the class and method found a fixed depth up the stack; any
			// failure, such as a bad format, logs the exception message instead.
			String func = Thread.currentThread().getStackTrace()[3].getMethodName();
			Log.e(Thread.currentThread().getStackTrace()[3].getClassName(), "["+ func+"]" + String.format(format, params));
		} catch (Exception e) {
			Log.e("Util", "LOGE :" + e.getMessage());
		}
	}

	public static void logWarning(String format, Object... params) {
	}

	public static void logInfo(String format, Object... params) {
	}

	public static boolean isDebugEnabled() {
        return false;
	}

	public static void logDebug(String format, Object... params) {
	}
	
	
	public static void openAppInMarket (Context context) {

		// Builds a market URI from the app's own package name; with no handler installed, nothing
		// happens.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

		try {
			context.startActivity(marketIntent); 
		} catch (ActivityNotFoundException e) {/*App not found; do nothing*/}
	}
}
