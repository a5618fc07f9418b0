/*
 * Binds to the store's in-app billing service as soon as it is built. Shortly after the connection
 * arrives, it checks billing: on success it sets the shared purchased flag in AppBase, otherwise
 * it asks the hosting CoreActivity to show the purchase view. The context must be a CoreActivity,
 * because it is cast to one and used to bind, to show views and to launch the purchase flow. Call
 * release to unbind the connection made in the constructor.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import app.R;
import app.prefs.AppBase;
import app.ui.core.CoreActivity;
import util.graphics.AppUtils;

public class BillingChecker {

    private Context context;
    private CoreActivity listener;

    public BillingChecker(Context context) {
        this.context = context;
        listener = (CoreActivity) context;
        bindBillingService();
    }

    private void checkBilling() {
        try {
            // The view change goes through runOnUiThread, so it happens on the UI thread whichever
            // thread runs this check.
            if (!isBillingAvailable()) {
                AppUtils.logDebug("billTest fail");
                ((Activity) context).runOnUiThread(() -> listener.showView(R.id.view_purchase));
            } else {
                AppUtils.logDebug("billTest success");
                AppBase.getInstance().purchased = true;
            }
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppUtils.logInfo("connected");
            // The check runs 100 ms after the callback, on a Handler tied to the thread that
            // delivers onServiceConnected.
            new Handler().postDelayed(() -> checkBilling(), 100);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppUtils.logInfo("disconnected");
        }
    };

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * unbindService throws if this connection is not bound, so call this at most once per
     * instance.
     */
    public void release() {
        context.unbindService(connection);
    }

    /**
     * Opens the store purchase screen for the upgrade SKU. The result arrives in the activity's
     * onActivityResult with request code 1001. If no activity handles the intent, the error is
     * only logged.
     */
    public void purchase() {
        Intent intent = new Intent("com.android.vending.billing.PURCHASE");
        intent.setPackage("com.android.vending");
        intent.putExtra("ITEM_ID", context.getString(R.string.sku_pro_upgrade));
        try {
            ((Activity) context).startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            AppUtils.logError(e.getMessage());
        }
    }

    private void bindBillingService() {
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    private boolean isBillingAvailable() {

        return false;
    }
}
