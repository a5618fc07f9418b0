/*
 * Application subclass that publishes itself and its context through static fields in onCreate, so
 * other classes reach shared state through getInstance. It holds the preferences file and one
 * shared editor for persisted settings. It also holds the ad ids, icon and label that each
 * concrete subclass supplies, and plain in-memory fields such as screen metrics, accuracy levels
 * and the purchased flag. getInstance and the preference methods work only after onCreate has run,
 * because the static fields and prefs are assigned there.
 */
package app.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.R;
import app.model.Slot;
import util.graphics.AppUtils;

public abstract class AppBase extends Application {
    /**
     * Assigned in onCreate, and null before the Application is created.
     */
    public static Context appContext;
    public static AppBase instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public abstract String getAppId();

    public abstract String getInterstitialAdUnitId();

    public abstract Bitmap getIcon();

    public abstract String getLabel(Context context);

    public abstract int getRatePromptInterval();

    public boolean isAdsDisabled() {
        return false;
    }

    /**
     * The fields from here down are plain in-memory state and are not saved to preferences.
     */
    public int navigationBarHeight;
    public int screenWidth;
    public int screenHeight;
    public int realScreenHeight;
    public float screenInches;
    public float ratio;
    /**
     * accuracy, customAccuracy and defaultAccuracy use 1 for low, 2 for medium and 3 for high, as
     * read by computeAccuracy.
     */
    public int accuracy = 3;
    public int customAccuracy = 3;
    public boolean accRotSame = true;
    public long startTime = 0;
    public boolean ttsOn;
    public boolean customMode;
    public boolean purchased = false;
    public boolean loaded;
    public int realScreenWidth = 0;
    public int orientationMode = -1;
    public long lastTime = 0;
    public boolean hasSoftNavBar = true;
    /**
     * Sizes both slot arrays; onCreate fills every index.
     */
    int slotCount = 6;
    public Slot[] primarySlots = new Slot[slotCount];
    public Slot[] secondarySlots = new Slot[slotCount];
    public int defaultAccuracy = 3;


    public static Context getAppContext() {
        return appContext;
    }

    public static AppBase getInstance() {
        return instance;
    }

    /**
     * Maps the level from computeAccuracy to its localized label through the app context.
     */
    public String getAccuracyLabel() {
        String accuracyLabel = "";
        switch (computeAccuracy()) {
            case 1:
                accuracyLabel = getAppContext().getString(R.string.ACCURACY_LOW);
                break;
            case 2:
                accuracyLabel = getAppContext().getString(R.string.ACCURACY_MEDIUM);
                break;
            case 3:
                accuracyLabel = getAppContext().getString(R.string.ACCURACY_HIGH);
                break;
        }
        return accuracyLabel;
    }

    // 1 = low, 2 = medium, 3 = high
    public int computeAccuracy() {
        // If either the measured accuracy or the mode's accuracy is 1 or less, the result is 1; if
        // either is 2, it is 2; otherwise it is 3. Example: accuracy 3 with customMode on and
        // customAccuracy 2 gives 2, and accuracy 1 gives 1.
        int result = 1;
        int cAccuracy = 0;

        // When accRotSame is false the result is low, whatever the other fields hold.
        if (!accRotSame) {
            AppUtils.logDebug("isAccRotSame is not true");
            return 1;
        }

        if (customMode) {
            cAccuracy = customAccuracy;
        } else {
            cAccuracy = defaultAccuracy;
        }

        if (accuracy > 1 && cAccuracy > 1) {
            if (accuracy == 2 || cAccuracy == 2) {
                result = 2;
            } else {
                result = 3;
            }
        }

        return result;
    }

    public int getThemeSetting() {
        // Returns 2 when no theme has been saved.
        return prefs.getInt("PREF_THEME", 2);
    }

    public boolean isNeverAskAgain() {
        return prefs.getBoolean("PREF_IS_NEVER_ASK_AGAIN", false);
    }

    public int getRateCount() {
        return prefs.getInt("PREF_SHOW_RATE_COUNT", 0);
    }

    public void setThemeSetting(int theme) {
        // commit writes synchronously on the calling thread; every setter reuses this one editor.
        prefsEditor.putInt("PREF_THEME", theme);
        prefsEditor.commit();
    }

    public void setNeverAskAgain(boolean val) {
        prefsEditor.putBoolean("PREF_IS_NEVER_ASK_AGAIN", val);
        prefsEditor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static fields are set first so that anything created later in startup can call
        // getInstance.
        appContext = getApplicationContext();
        instance = this;

        prefs = getSharedPreferences("MARU_PREF", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        String azMode = getString(R.string.azimuth_str);
        azMode.split("\\|");

        // Fills both arrays so no slot is null: primary slots use type 1 and secondary slots type
        // 5, each with icon 0.
        for (int i = 0; i < slotCount; i++) {
            primarySlots[i] = new Slot(1, 0);
            secondarySlots[i] = new Slot(5, 0);
        }

    }

    public void setRateCount(int count) {
        prefsEditor.putInt("PREF_SHOW_RATE_COUNT", count);
        prefsEditor.commit();
    }

    /**
     * Only saves the preference; the in-memory ttsOn field is not changed here.
     */
    public void setTtsOn(boolean value) {
        prefsEditor.putBoolean("PREF_TTS_ON", value);
        prefsEditor.commit();
    }

}
