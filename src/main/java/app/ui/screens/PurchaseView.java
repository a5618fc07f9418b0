/*
 * Draws a dimmed full-canvas overlay with two stacked outlined buttons and handles taps on them: a
 * free-version button above the vertical center, and a purchase button with a cart icon below it.
 * draw recomputes both button rectangles every frame, and onTouchEvent hit-tests those same
 * fields, so taps use the positions from the last draw. Before the first draw they are empty
 * rectangles, which contain no point. A tap on the free button shows an interstitial if one is
 * loaded, or the waiting view otherwise; a tap on purchase starts the purchase.
 */
package app.ui.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.view.MotionEvent;

import app.R;
import app.ids.ResourceIds;
import ui.menu.BaseSettingView;
import util.graphics.AppUtils;

public class PurchaseView extends BaseSettingView {
    Bitmap cartBitmap;

    RectF purchaseButtonRect, freeButtonRect;

    Paint borderPaint, backgroundPaint;
    TextPaint freeTextPaint, purchaseTextPaint;

    public PurchaseView(Context context) {
        super(context);
        freeButtonRect = new RectF();
        purchaseButtonRect = new RectF();
        // Clears the will-not-draw flag so the framework calls this view's draw override.
        setWillNotDraw(false);
        initPaints();
    }

    @Override
    public void draw(Canvas canvas) {

        float buttonWidth = AppUtils.dpToPxFloat(300);
        float buttonHeight = AppUtils.dpToPxFloat(70);
        float cartWidth = AppUtils.dpToPxFloat(30);
        float cartHeight = AppUtils.dpToPxFloat(30);
        float padding10 = AppUtils.dpToPxFloat(10);
        float radius = AppUtils.dpToPxFloat(5);

        RectF myRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());


        // Each button is 300 x 70 dp, centered horizontally with a 20 dp gap split across the
        // center line; e.g. at 3x density on a 1080 x 1920 canvas both span x 90..990, the free
        // button y 720..930 and the purchase button y 990..1200.
        freeButtonRect = new RectF(myRect.centerX() - buttonWidth / 2, myRect.centerY() - padding10 - buttonHeight,
                myRect.centerX() + buttonWidth / 2, myRect.centerY() - padding10);


        purchaseButtonRect = new RectF(myRect.centerX() - buttonWidth / 2, myRect.centerY() + padding10,
                myRect.centerX() + buttonWidth / 2, myRect.centerY() + padding10 + buttonHeight);


        // A black fill with 0xa0 alpha dims everything beneath the overlay.
        backgroundPaint.setColor(0xa0000000);
        canvas.drawRect(myRect, backgroundPaint);
        borderPaint.setColor(Color.WHITE);

        canvas.drawRoundRect(freeButtonRect, radius, radius, borderPaint);
        AppUtils.drawCenteredText(getStringById(R.string.button_free_ver), AppUtils.toRect(freeButtonRect), freeTextPaint, canvas);

        canvas.drawRoundRect(purchaseButtonRect, radius, radius, borderPaint);
        // The cart icon is a 30 dp square placed 20 dp in from the button's left edge and
        // vertically centered.
        canvas.drawBitmap(cartBitmap, null, new RectF(purchaseButtonRect.left + 2 * padding10, purchaseButtonRect.centerY() - cartHeight / 2,
                purchaseButtonRect.left + 2 * padding10 + cartWidth, purchaseButtonRect.centerY() + cartHeight / 2), borderPaint);

        // The purchase label is centered only in the part of the button to the right of the icon.
        RectF rect = new RectF(purchaseButtonRect);
        rect.left += 2 * padding10 + cartWidth;

        drawMultilineText(getStringById(R.string.button_purchase_ver), rect, Layout.Alignment.ALIGN_CENTER, canvas);

        // super.draw runs last, so anything it paints lands over the overlay and buttons.
        super.draw(canvas);
    }


    @Override
    public void initPaints() {

        super.initPaints();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(AppUtils.dpToPxFloat(1));
        // Stroke style makes the buttons outlines only; draw switches the color to white before
        // using this paint.
        borderPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);

        freeTextPaint = new TextPaint();
        freeTextPaint.setAntiAlias(true);
        freeTextPaint.setColor(Color.WHITE);
        freeTextPaint.setStyle(Paint.Style.FILL);
        freeTextPaint.setTextSize(getDimensionById(R.dimen.textsize_medium));

        purchaseTextPaint = new TextPaint();
        purchaseTextPaint.setAntiAlias(true);
        purchaseTextPaint.setColor(Color.WHITE);
        purchaseTextPaint.setTextSize(getDimensionById(R.dimen.textsize_medium));

        // The cart bitmap is decoded once here and reused on every draw.
        cartBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_cart);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        // Only the press-down acts on the buttons, and every touch event is consumed by returning
        // true.
        if (action == MotionEvent.ACTION_DOWN) {
            if (freeButtonRect.contains(x,y)) {
                if(listener.interstitialAd.interstitial.isLoaded()) {
                    listener.dismissAndShowInterstitial();
                }else{
                    listener.showView(ResourceIds.view_wait);
                }

            } else if (purchaseButtonRect.contains(x, y)) {
                listener.sdkHelper.purchase();
            }

        }
        return true;
    }
}
