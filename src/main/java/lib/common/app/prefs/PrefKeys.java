/*
 * Constant key strings for a sound-enabled flag and a locale code preference.
 */
package lib.common.app.prefs;

public final class PrefKeys {
    public static final String KEY_SOUND_ENABLED = "PREF_SOUND_ENABLED";
    public static final String KEY_LOCALE_CODE = "PREF_LOCALE_CODE";
}
