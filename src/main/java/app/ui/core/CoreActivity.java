/*
 * Hosts a stack of full-screen BaseSettingView screens inside container, where the last child is
 * the top screen, and moves them through the activity lifecycle. The showView methods push a
 * screen, removeTopView and closeTopView pop it, onPause calls onLeave on the top screen and
 * onResume calls reloadContent on it. The protected feature flags are read by initialize, which
 * builds only the enabled billing, ad, speech, permission and drawer pieces, and onDestroy
 * releases the same set. Button presses, including Back, are routed to the top screen. A periodic
 * UI-thread timer, purchase and rate prompts, and screen metrics stored in the shared AppBase
 * settings complete the base class.
 */
package app.ui.core;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import app.ads.BannerAd;
import app.ads.BillingChecker;
import app.ads.DoubleBackExit;
import app.ads.InterstitialAd;
import app.R;
import app.ids.ResourceIds;
import app.ids.ResourceIds2;
import app.permission.PermissionHelper;
import app.prefs.AppBase;
import app.ui.screens.AboutView;
import app.ui.screens.CalibrationView;
import app.ui.screens.LicenseView;
import app.ui.screens.PermissionView;
import app.ui.screens.PurchaseView;
import app.ui.screens.SelectView;
import app.ui.screens.SplashView;
import app.ui.waiting.WaitingView;
import ui.menu.BaseSettingView;
import util.graphics.AppUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class CoreActivity extends AppCompatActivity {
    /**
     * Non-null only between startTimer and stopTimer; startTimer always cancels any previous
     * instance first, so at most one timer runs.
     */
    private Timer timer       = null;
    /**
     * Counts ticks whose onTimerTick finished without throwing, because the increment comes after
     * the hook.
     */
    public  int   tickCount   = 0;
    /**
     * Shared settings object that this class reads and writes for screen sizes, orientation,
     * purchase state, start time and rate count.
     */
    protected    AppBase                settings               = AppBase.getInstance();
    public       RelativeLayout         container;
    public       InterstitialAd         interstitialAd;
    public       BannerAd               adManager;
    public       TextToSpeech           tts;
    protected    DoubleBackExit         navigator;
    /**
     * Each PermissionHelper below is built with a number that equals the request code its case
     * handles in onRequestPermissionsResult.
     */
    public       PermissionHelper       writePermission;
    public       PermissionHelper       locationCameraPermission;
    public       PermissionHelper       audioPermission;
    public       PermissionHelper       contactPermission;
    public       PermissionHelper       audioStoragePermission;
    public       BillingChecker         sdkHelper;
    public       DrawerLayout           drawerLayout;
    /**
     * The feature flags are only read by initialize, onPause, onResume and onDestroy, so they need
     * their final values before initialize runs; helpers for disabled features stay null.
     */
    protected boolean interstitialEnabled   = false;
    protected boolean timerEnabled          = false;
    protected boolean purchasePromptEnabled = false;
    protected boolean promoEnabled          = false;
    protected boolean sdkEnabled            = false;
    protected boolean ttsEnabled            = false;
    protected boolean writePermissionEnabled                   = false;
    public    boolean audioPermissionEnabled                   = false;
    public    boolean audioStoragePermissionEnabled            = false;
    protected boolean contactPermissionEnabled                 = false;
    protected boolean navigationFlag                           = false;
    protected boolean locationCameraPermissionEnabled          = false;
    protected boolean adEnabled                                = false;
    protected boolean drawerEnabled                            = false;
    protected boolean splashEnabled                            = false;
    /**
     * Milliseconds between timer ticks.
     */
    protected int     timerPeriod                              = 100;

    /**
     * Stop all views.
     */
    private void stopAllViews() {
        // Gives every screen still in the stack its onRemove callback; children that are not
        // BaseSettingView are skipped.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if(view instanceof BaseSettingView) {
                ((BaseSettingView) view).onRemove();
            }
        }
    }

    /**
     * Pause top view.
     */
    private void pauseTopView() {
        BaseSettingView view = getTopView();
        if (view != null) {
            view.onLeave();
        }
    }

    /**
     * Resume top view.
     */
    private void resumeTopView() {
        BaseSettingView view = getTopView();
        if (view != null) {
            view.reloadContent();
        }
    }

    /**
     * Hook run on the UI thread at each timer tick; empty by default.
     */
    protected void onTimerTick() {}

    public void onViewTouched(int id) {}

    /**
     * Runs the defined timer task
     */
    private void runTimerTask() {
        // An exception from the hook is logged, so a single failing tick neither counts nor stops
        // the timer.
        try {
            onTimerTick();
            tickCount++;
        } catch (Exception ex) {
            AppUtils.logError(ex.getMessage());
        }
    }

    /**
     * Pops the top screen: it is hidden, told it is leaving only if the activity is resumed, given
     * onRemove, then detached; the new top reloads only while resumed, otherwise onResume will
     * reload it later. Any exception is logged and the remaining steps are skipped.
     */
    public void removeTopView() {
        try {
            BaseSettingView topView = getTopView();
            topView.setVisibility(View.INVISIBLE);
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                topView.onLeave();
            }
            topView.onRemove();
            container.removeView(topView);
            AppUtils.logDebug("view remove:%s", topView.toString());
            if (getViewCount() != 0 && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getTopView().reloadContent();
            }
        } catch (Exception ex) {
            AppUtils.logError(ex.getMessage());
        }
    }

    /**
     * Shows the purchase screen when the app is not purchased and more than 86,400,000 ms (24
     * hours) have passed since startTime, which onPause stamps. For example, a resume 25 hours
     * after the last pause shows it, while one after 2 hours does not; a zero startTime skips the
     * check.
     */
    public void checkPurchasePrompt() {
        try{
            if (settings.startTime != 0
                    && System.currentTimeMillis() - settings.startTime > 86400000L
                    && !settings.purchased) {
                showPurchaseView();
            }
        } catch(Exception ex){
            AppUtils.logError(ex.getMessage());
        }
    }

    /**
     * Uses the same 24-hour and not-purchased test as checkPurchasePrompt, then requests an ad
     * only when interstitials were enabled for initialize.
     */
    public void showInterstitialAd() {
        try {
            if (settings.startTime != 0
                    && System.currentTimeMillis() - settings.startTime > 86400000L
                    && !settings.purchased) {
                if(interstitialEnabled) {
                    AppUtils.logDebug("mInterstitialAdHelper.show()");
                    interstitialAd.requestAd();
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(ex.getMessage());
        }
    }

    /**
     * Maps a screen resource id to a new screen instance. SelectView receives data cast to
     * ArrayList and addition cast to BaseSettingView; any other id yields null, which makes
     * showViewWithArgs add nothing. Being public and non-final, it can be overridden to add
     * screens.
     */
    public BaseSettingView createView(int resId, Object data, Object addition) {
        BaseSettingView view;
        if (resId == ResourceIds.view_select) {
            view = new SelectView(this, (ArrayList) data, (BaseSettingView) addition);
        } else if (resId == ResourceIds.view_calibration) {
            view = new CalibrationView(this, resId);
        } else if (resId == ResourceIds.view_splash) {
            view = new SplashView(this);
        } else if (resId == ResourceIds.view_wait) {
            view = new WaitingView(this);
        } else if (resId == ResourceIds.open_license_content) {
            view = new LicenseView(this);
        } else if (resId == ResourceIds.about) {
            view = new AboutView(this);
        } else if (resId == ResourceIds.view_purchase) {
            view = new PurchaseView(this);
        } else if (resId == ResourceIds.view_permission) {
            view = new PermissionView(this);
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Back is routed through the posted fake-button path, so the top screen decides what Back
     * does.
     */
    public void onBackPressed() {
        simulateButtonClick(ResourceIds.btn_back);
    }

    /**
     * Default BaseSettingView Button Click Handler.
     *
     * @param view the clicked view
     */
    public void onButtonClick(View view) {
        BaseSettingView currentView = getTopView();
        if (currentView != null) {
            currentView.onButtonClick(view);
        }
    }

    /**
     * Convenience wrapper for one click with no delay.
     */
    public void simulateButtonClick(int id) {
        simulateButtonClicks(id, 1);
    }

    public void simulateButtonClicks(int id, int count) {
        simulateButtonClickDelayed(id, count, 0);
    }

    /**
     * Posts to a Handler bound to the calling thread's looper, so even a zero delay runs after the
     * current message finishes. A throwaway View carrying the id stands in for the pressed button
     * and is delivered count times to whatever screen is on top at that moment.
     */
    public void simulateButtonClickDelayed(final int id, final int count, int mills) {
        new Handler().postDelayed(() -> {
            View v = new View(CoreActivity.this);
            for (int i = 0; i < count; i++) {
                v.setId(id);
                onButtonClick(v);
            }
        }, mills);
    }

    /**
     * Turns the display rotation into an ActivityInfo orientation constant while taking the
     * device's natural orientation into account.
     */
    public int getOrientationMode() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width
                || (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    public int getViewCount() {
        return this.container.getChildCount();
    }

    /**
     * The last child of container is treated as the top of the stack and cast to BaseSettingView;
     * returns null when the stack is empty.
     */
    public BaseSettingView getTopView() {
        BaseSettingView currentView;
        if (getViewCount() > 0) {
            currentView = (BaseSettingView) this.container.getChildAt(this.getViewCount() - 1);
        } else {
            currentView = null;
        }
        return currentView;
    }

    /**
     * Returns 0 for an empty stack; otherwise the id equals the resource id the screen was shown
     * with, because showViewWithArgs sets it.
     */
    public int getTopViewId() {
        int resId;
        if (getViewCount() > 0) {
            resId = this.container.getChildAt(this.getViewCount() - 1).getId();
        } else {
            resId = 0;
        }
        return resId;
    }

    /**
     * getIdentifier returns 0 when the system resource is absent, and in that case, as in debug
     * builds, a soft navigation bar is assumed. The log argument checks navBarId <= 0 first so
     * getBoolean is never called with a missing id.
     */
    public boolean hasSoftNavBar() {
        int navBarId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        AppUtils.logDebug("hasSoftNaviBar:%d, %b", navBarId, navBarId <= 0 || getResources().getBoolean(navBarId));
        if (AppUtils.isDebugEnabled()) {
            return true;
        }
        if (navBarId == 0) {
            AppUtils.logDebug("config_showNavigationBar not exist");
            return true;
        }
        return getResources().getBoolean(navBarId);
    }

    /**
     * Builds the helpers chosen by the feature flags; onDestroy relies on the same flags to
     * release them.
     */
    protected void initialize() {
        if (sdkEnabled) {
            sdkHelper = new BillingChecker(this);
        }
        if (interstitialEnabled) {
            interstitialAd = new InterstitialAd(this);
        }
        // Shows the splash screen and, after 5000 ms, calls onSplashTimeout only if the splash is
        // still on top, so a splash that was already replaced does not trigger it.
        if(splashEnabled) {
            this.showView(ResourceIds.view_splash);
            new Handler().postDelayed(() -> {
                if (getTopViewId() == ResourceIds.view_splash) {
                    onSplashTimeout();
                }
            }, 5000);
        }
        if(adEnabled) {
            adManager = new BannerAd(this);
        }
        if (ttsEnabled) {
            // The init listener runs after the engine starts. When the current locale's language
            // is missing or unsupported, ttsOn is set to false and passed to setTtsOn; on success
            // only the field is set. Every screen is then refreshed so it can react to the new
            // state.
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        Locale locale = getResources().getConfiguration().locale;
                        int result = tts.setLanguage(locale);
                        if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                            settings.setTtsOn(settings.ttsOn = false);
                        } else {
                            settings.ttsOn = true;
                        }
                    } else {
                        settings.ttsOn = false;
                    }
                    refreshViews();
                }
            });
        }
        if (writePermissionEnabled) {
            writePermission = new PermissionHelper(this, 0);
        }
        if (audioPermissionEnabled) {
            audioPermission = new PermissionHelper(this, 1);
        }
        if (contactPermissionEnabled) {
            contactPermission = new PermissionHelper(this, 5);
        }
        if (audioStoragePermissionEnabled) {
            audioStoragePermission = new PermissionHelper(this, 2);
        }
        if (navigationFlag) {
        }
        if (locationCameraPermissionEnabled) {
            locationCameraPermission = new PermissionHelper(this, 4);
        }
        if (drawerEnabled) {
            drawerLayout = this.findViewById(ResourceIds.layout_drawer);
        }
    }

    /**
     * An empty permission array returns early. Case 2 (audio storage) and case 1 (audio) end the
     * activity when the permission is still denied. Cases 0 and 4 show the helper's dialog again.
     * Case 5 (contacts) only acts when granted. In cases 2, 1 and 5, a true shouldShowRationale
     * sets the never-ask-again setting.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        try {
            switch (requestCode) {
                case 2:
                    if (audioStoragePermission.shouldShowRationale()) {
                        settings.setNeverAskAgain(true);
                    }
                    if (!audioStoragePermission.hasPermissions()) {
                            finish();
                    } else {
                        onAudioStoragePermissionGranted();
                    }
                    break;
                case 0:
                    if (writePermission.hasPermissions()) {
                        onWritePermissionGranted();
                    } else {
                        writePermission.showPermissionDialog();
                    }
                    break;
                case 1:
                    if (audioPermission.shouldShowRationale()) {
                        settings.setNeverAskAgain(true);
                    }
                    if (!audioPermission.hasPermissions()) {
                        finish();
                    } else {
                        onAudioPermissionGranted();
                    }
                    break;
                case 4:
                    if(locationCameraPermission.hasPermissions()){
                        onLocationCameraPermissionGranted();
                    } else {
                        locationCameraPermission.showPermissionDialog();
                    }
                    break;
                case 5:
                    if (contactPermission.shouldShowRationale()) {
                        settings.setNeverAskAgain(true);
                    }
                    if (contactPermission.hasPermissions()) {
                        onContactPermissionGranted();
                    }
                    break;
            }
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
    }

    /**
     * The permission callbacks below are overridable hooks that only log by default.
     */
    public void onAudioStoragePermissionGranted() {
        AppUtils.logDebug("onExecuteAfterPermissionWriteGranted");
    }

    public void onAudioPermissionGranted() {}

    public void onLocationCameraPermissionGranted() {
        AppUtils.logDebug("onExecuteAfterPermissionWriteGranted");
    }

    public void onContactPermissionGranted() {
        AppUtils.logDebug("onExecuteAfterPermissionReadContactGranted");
    }

    public void onWritePermissionGranted() {
        AppUtils.logDebug("onExecuteAfterPermissionWriteGranted");
    }

    /**
     * Calls onRefresh on every screen in the stack, not just the top one, so hidden screens pick
     * up changes such as the speech state.
     */
    protected void refreshViews() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if(view instanceof BaseSettingView) {
                BaseSettingView settingView = (BaseSettingView) view;
                settingView.onRefresh();
            }
        }
    }

    /**
     * postInvalidate can be called from any thread; an unknown id is ignored.
     */
    public void invalidateViewById(int id){
        View v = findViewById(id);
        if (v != null) {
            v.postInvalidate();
        }
    }

    /**
     * Pop view.
     */
    public void popView() {
            // With more than one screen the top one is closed. With exactly one, the decision goes
            // to the DoubleBackExit navigator instead of leaving an empty stack. With none,
            // closeTopView does nothing.
            if (getViewCount() != 1) {
                closeTopView();
            } else {
                navigator.onBackPressed();
            }
    }

    /**
     * Returns the top screen's handled flag, or false when the stack is empty.
     */
    public boolean dispatchButtonClick(View v) {
        BaseSettingView view = getTopView();
        if(view!=null){
            return view.onButtonClick(v);
        }
        return false;
    }

    /**
     * The positive and negative buttons both store -1 as the rate count, which incrementRateCount
     * treats as stop prompting. Not now leaves the count as it is, so the dialog returns at the
     * next multiple of the interval. setCancelable(false) forces one of the three choices.
     */
    protected void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ResourceIds2.rate_title);
        builder.setMessage(ResourceIds2.rate_comment);
        builder.setPositiveButton(ResourceIds2.rate, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settings.setRateCount(-1);
                AppUtils.openAppInMarket(CoreActivity.this);
            }
        });
        builder.setNegativeButton(ResourceIds2.no_thanks, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                settings.setRateCount(-1);
            }
        });
        builder.setNeutralButton(ResourceIds2.not_now, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setIcon(R.drawable.ic_star);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Closing the purchase screen also calls finish on the activity; the screen is still removed
     * afterwards.
     */
    public void closeTopView() {
        AppUtils.logInfo("removeTopStackView");
        if (getViewCount() > 0) {
            if(getTopViewId()==ResourceIds.view_purchase){
                finish();
            }
            removeTopView();
        }
    }

    /**
     * Applies the lowercased language code by updating the configuration twice, once through
     * setLocale and once through the locale field.
     */
    public void setLanguage(String languageToLoad) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(new Locale(languageToLoad.toLowerCase()));
        resources.updateConfiguration(conf, dm);
        conf.locale = new Locale(languageToLoad.toLowerCase());
        resources.updateConfiguration(conf, dm);
    }

    /**
     * Stores two sizes: the real display size including system bars, and the usable size from
     * getMetrics. The diagonal in inches comes from pixels divided by dpi on each axis. For
     * example, 1080 px at 400 xdpi gives 2.7, 2160 px at 400 ydpi gives 5.4, and sqrt(7.29 +
     * 29.16) is about 6.04.
     */
    public void updateScreenMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);
        settings.realScreenWidth = outPoint.x;
        settings.realScreenHeight = outPoint.y;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        settings.screenWidth = metrics.widthPixels;
        settings.screenHeight = metrics.heightPixels;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // widthPixels is an int and xdpi a float, so the division is done in floating point.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x + y);
        settings.screenInches = (float) screenInches;
    }

    /**
     * Skips the push when the purchase screen is already on top, so repeated prompts do not stack
     * copies.
     */
    public void showPurchaseView() {
        if(getTopViewId()==ResourceIds.view_purchase){
            return;
        }
        this.showView(ResourceIds.view_purchase);
    }

    /**
     * For request code 1001, a result of -1 (RESULT_OK) with response code 0 has its productId
     * parsed from the purchase JSON. A match with the pro-upgrade SKU marks the app purchased and
     * pops the purchase screen if it is on top. Request code 2 repeats the audio-storage check
     * from onRequestPermissionsResult. Any exception in either branch is logged under the same
     * parse-failure message.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1001) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                AppUtils.logInfo("responseCode:%d, purchaseData:%s, dataSignature:%s", responseCode, purchaseData, dataSignature);
                if (resultCode == -1 && responseCode == 0) {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    AppUtils.logInfo("You have bought the " + sku + ". Excellent choice,adventurer!");
                    if (sku.equals(getString(ResourceIds2.sku_pro_upgrade))) {
                        settings.purchased = true;
                        if(getTopViewId()==ResourceIds.view_purchase){
                            removeTopView();
                        }
                    }
                }
            } else if(requestCode == 2) {
                if (!audioStoragePermission.hasPermissions()) {
                    finish();
                } else {
                    onAudioStoragePermissionGranted();
                }
            }
        } catch (Exception e) {
            AppUtils.logInfo("Failed to parse purchase data.");
            e.printStackTrace();
        }
    }

    /**
     * Recomputes metrics only when the derived orientation mode really changes; metrics are
     * updated before the new mode is stored.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.logError("onConfigurationChanged:%d", newConfig.orientation);
        int orientationMode = getOrientationMode();
        if (orientationMode != settings.orientationMode) {
            updateScreenMetrics();
            settings.orientationMode = orientationMode;
        }
    }

    /**
     * Records screen metrics, navigation bar details and the initial orientation mode in settings
     * and creates the back-exit navigator; the feature helpers wait for initialize.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateScreenMetrics();
        settings.hasSoftNavBar = hasSoftNavBar();
        settings.navigationBarHeight = AppUtils.getNavigationBarHeight();
        settings.loaded = false;
        settings.orientationMode = getOrientationMode();
        navigator = new DoubleBackExit(this);
    }

    /**
     * The helpers are released only under the same flags that initialize used to create them.
     */
    protected void onDestroy() {
        AppUtils.logDebug("CoreActivity onDestroy");
        this.stopAllViews();
        if(sdkEnabled) {
            sdkHelper.release();
        }
        if(ttsEnabled) {
            tts.shutdown();
        }
        if(adEnabled) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stamping startTime here is what makes the 24-hour checks in onResume measure the time since
     * the last pause.
     */
    protected void onPause() {
        super.onPause();
        AppUtils.logDebug("onPause sizeofview:%d", getViewCount());
        if (timerEnabled) {
            stopTimer();
        }
        pauseTopView();
        settings.startTime = System.currentTimeMillis();
        if(adEnabled) {
            adManager.pause();
        }
    }

    /**
     * Prompts are checked first, then the top screen reloads and the timer restarts, which mirrors
     * the order used in onPause.
     */
    protected void onResume() {
        super.onResume();
        if(purchasePromptEnabled) {
            checkPurchasePrompt();
        }
        if (promoEnabled) {
            showInterstitialAd();
        }
        resumeTopView();
        if (timerEnabled) {
            startTimer();
        }
        if(adEnabled) {
            adManager.resume();
        }
    }

    /**
     * A count of -1 stops prompting for good. Otherwise the count is increased, saved, and the
     * rate dialog is posted 10 ms later whenever the count is a multiple of the prompt interval;
     * with an interval of 5, it appears at counts 5, 10, 15 and so on.
     */
    public void incrementRateCount() {
        int showRateCount = settings.getRateCount();
        AppUtils.logDebug("showRateCount:%d", showRateCount);
        if (showRateCount == -1) {
        } else {
            ++showRateCount;
            settings.setRateCount(showRateCount);
            int launchesUntilPrompt = settings.getRatePromptInterval();
            if (showRateCount % launchesUntilPrompt == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRateDialog();
                    }
                }, 10);
            }
        }
    }

    public View showView(int resId) {
        return showViewWithArgs(resId, null, null);
    }

    public View showViewWithData(int resId, Object data) {
        return showViewWithArgs(resId, data, null);
    }

    /**
     * Pushes a new screen: its id is set to resId, the old top gets onLeave only while resumed,
     * and the new screen fills the container. The new screen reloads right away only while
     * resumed; otherwise onResume's resumeTopView does it. Returns null without touching the stack
     * when createView knows no such id.
     */
    public BaseSettingView showViewWithArgs(int resId, Object data, Object addition) {
        BaseSettingView ret = createView(resId, data, addition);
        if (ret != null) {
            ret.setId(resId);
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && getViewCount() != 0) {
                getTopView().onLeave();
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The menu starts one full real screen width to the left and slides to x offset 0 over
            // 200 ms.
            if(resId == ResourceIds.menu) {
                ret.setX(-settings.realScreenWidth);
                container.addView(ret, p);
                ObjectAnimator animator = ObjectAnimator.ofFloat(ret, "translationX", 0f);
                animator.setDuration(200);
                animator.start();
            } else {
                container.addView(ret, p);
                AppUtils.logDebug("view added:%s", ret.toString());
            }
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                ret.reloadContent();
            }
        }
        return ret;
    }

    /**
     * Both toast methods hop to the UI thread, so they may be called from background threads; type
     * is passed to Toast as the duration.
     */
    public void showToastResource(final int resId, final int type) {
        runOnUiThread(() -> Toast.makeText(CoreActivity.this, resId, type).show());
    }

    public void showToast(final String msg, final int type) {
        runOnUiThread(() -> Toast.makeText(CoreActivity.this, msg, type).show());
    }

    /**
     * Pops the top screen and then shows the interstitial; a failure in either step is logged.
     */
    public void dismissAndShowInterstitial() {
        try {
            removeTopView();
            interstitialAd.showAd();
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
    }

    /**
     * java.util.Timer fires on its own background thread, so each tick is re-posted to the UI
     * thread before it touches screens. The first tick is scheduled with no delay, and later ticks
     * follow every timerPeriod ms, 100 by default.
     */
    public void startTimer() {
        stopTimer();
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runTimerTask();
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(t, 0, timerPeriod);
    }

    /**
     * cancel stops future ticks, purge drops the cancelled task, and clearing the field lets
     * startTimer tell that no timer is running.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Hook called when the splash screen is still on top 5000 ms after initialize showed it; empty
     * by default.
     */
    public void onSplashTimeout(){};
}
