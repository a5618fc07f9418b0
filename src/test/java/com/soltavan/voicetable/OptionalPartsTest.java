/*
 * Covers CoreActivity screens that MainActivity does not open on its own. The calibration, wait
 * and purchase views are opened directly and saved as screenshots. BillingActivity turns on
 * sdkEnabled, so the app starts on the purchase view. The billing test taps that view, captures
 * the purchase request, and feeds results back: only RESULT_OK carrying productId pro_upgrade
 * marks the app purchased and closes the view.
 */
package com.soltavan.voicetable;

import static com.soltavan.voicetable.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soltavan.voicetable.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import util.graphics.AppUtils;

// CoreActivity's optional parts, which MainActivity leaves off
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionalPartsTest {

    // a subclass that turns on the billing check with CoreActivity's flag
    public static class BillingActivity extends MainActivity {
        {
            // An instance initializer runs before setup() reaches onCreate, so the flag is already
            // on at start-up.
            sdkEnabled = true;
        }
    }

    @Test
    public void calibrationWaitAndPurchaseScreensOpenAndDraw() throws Exception {
        MainActivity activity = startPastSplash();
        int[] screens = {R.id.view_calibration, R.id.view_wait, R.id.view_purchase};
        String[] names = {"calibration", "wait", "purchase"};
        for (int i = 0; i < screens.length; i++) {
            activity.showView(screens[i]);
            idle();
            assertEquals(screens[i], activity.getTopViewId());
            saveScreen(activity, names[i]);
        }
    }

    private static void tap(View view, float dyFromCentre) {
        // Sends only ACTION_DOWN, at the horizontal centre and dyFromCentre dp below the vertical
        // centre; the asserts after the tap expect the down event alone to start the purchase.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f + AppUtils.dpToPxFloat(dyFromCentre);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    private static Intent purchaseResult(String sku) {
        // A billing reply with RESPONSE_CODE 0 and purchase JSON that holds only the product id.
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}");
    }

    @Test
    public void onlyAPurchaseResultForTheProSkuMarksTheAppPurchased() throws Exception {
        grantMicrophone();
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        idleFor(1);
        // With billing on, the purchase view is on top a second after start and nothing is bought
        // yet.
        assertEquals(R.id.view_purchase, activity.getTopViewId());
        assertFalse(app().purchased);

        saveScreen(activity, "purchase");
        tap(activity.getTopView(), 45);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase request must use request code 1001 and ask for pro_upgrade.
        assertEquals(1001, started.requestCode);
        assertEquals("pro_upgrade", started.intent.getStringExtra("ITEM_ID"));

        // A cancelled result for the right product and an OK result for another product both leave
        // the app unpurchased and the purchase view on top.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, purchaseResult("pro_upgrade"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, purchaseResult("other_item"));
        assertFalse(app().purchased);
        assertEquals(R.id.view_purchase, activity.getTopViewId());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, purchaseResult("pro_upgrade"));
        assertTrue(app().purchased);
        // The accepted purchase removes the purchase view but keeps the activity running.
        assertNotEquals(R.id.view_purchase, activity.getTopViewId());
        assertFalse(activity.isFinishing());
    }
}
