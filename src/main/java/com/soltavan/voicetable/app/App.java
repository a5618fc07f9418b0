/*
 * Application subclass that supplies the values its base class asks for (ad unit, rating prompt
 * interval, app id, label, launcher icon) and keeps the sound and locale settings in the base
 * class's prefs store. Getters read from prefs and setters write through prefsEditor and commit.
 * On creation it seeds the stored locale code from the device default if none is saved yet, then
 * requests the night theme.
 */
package com.soltavan.voicetable.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.AppBase;

import lib.common.app.prefs.PrefKeys;

import com.soltavan.voicetable.R;

import java.util.Locale;

import util.graphics.AppUtils;

public class App extends AppBase {
    public boolean soundEnabled;
    public float sizeRatio;

    public static App getInstance(){
        // Returns the base class's static instance cast to App.
        return (App)instance;
    }

    @Override
    public String getInterstitialAdUnitId() {
        return getString(R.string.ad_unit_id_full_test);
    }

    @Override
    public int getRatePromptInterval() {
        // Interval value handed to the base class's rate prompt logic, which decides its unit.
        return 20;
    }

    @Override
    public String getAppId() {
        return getString(R.string.app_id);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    public Bitmap getIcon() {
        // Renders the launcher drawable into a new ARGB bitmap at its intrinsic size; a drawable
        // with no intrinsic size reports -1, and createBitmap rejects that.
        Drawable drawable = getDrawable(R.drawable.ic_launcher);
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set to the whole canvas, or the drawable has no area to draw into.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called for its side effect: on first launch it saves the device locale, so later reads
        // find a stored value.
        getLocaleCode();
        setThemeSetting(AppCompatDelegate.MODE_NIGHT_YES);
    }

    public boolean isSoundEnabled(){
        // Defaults to true when the user has never changed the setting.
        return prefs.getBoolean(PrefKeys.KEY_SOUND_ENABLED, true);
    }

    public String getLanguage(){
        // Reduces a tag such as en-US to its language part, en.
        return Locale.forLanguageTag(getLocaleCode()).getLanguage();
    }

    public String getLocaleCode(){
        // A null default marks that no locale has been stored yet.
        String localeCode = prefs.getString(PrefKeys.KEY_LOCALE_CODE, null);
        // first time
        if (localeCode == null){
            localeCode = Locale.getDefault().toLanguageTag();
            AppUtils.logDebug("localeCode:%s", localeCode);
            setLocaleCode(localeCode);
        }
        return localeCode;
    }

    public void setSoundEnabled(boolean enabled){
        prefsEditor.putBoolean(PrefKeys.KEY_SOUND_ENABLED, enabled);
        prefsEditor.commit();
    }

    public void setLocaleCode(String value){
        prefsEditor.putString(PrefKeys.KEY_LOCALE_CODE, value);
        prefsEditor.commit();
    }
}
