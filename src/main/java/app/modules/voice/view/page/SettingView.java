/*
 * Extends the base settings screen with a sound check row and a language row, reading both values
 * from the App singleton. Tapping sound flips the stored flag and refreshes the row. Tapping
 * language builds a list on a new thread, with recent codes first in bold and then every offered
 * code, and opens view_select with this view as the receiver. The chosen code arrives in
 * onActivityResult, which stores it, records it in the history on a separate thread, and switches
 * the app language and the speech voice.
 */
package app.modules.voice.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Locale;

import app.list.ListItem;
import lib.common.app.data.LanguageHistoryItem;

import com.soltavan.voicetable.R;
import com.soltavan.voicetable.app.App;
import com.soltavan.voicetable.db.AppDatabase;

public class SettingView extends ui.menu.SettingView {
    private final App voiceApp = App.getInstance();

    public SettingView(Context context) {
        super(context);
        LinearLayout body = findViewById(R.id.layout_body);
        addSettingItem(body, R.layout.layout_setting_check, R.id.setting_sound, R.string.sound, R.string.sound, -1);
        addSettingItem(body, R.layout.layout_setting, R.id.setting_language, R.string.language, R.string.language, -1);
    }

    @Override
    public String getStringValue(int id) {
        // Returns the locale code for any id, since the language row is the only one with a text
        // value.
        return voiceApp.getLocaleCode();
    }

    @Override
    public boolean getBooleanValue(int id) {
        // Returns the sound flag for any id, as the sound row is the only check row.
        return voiceApp.isSoundEnabled();
    }

    @Override
    public boolean onButtonClick(View v) {
        if (v.getId() == R.id.setting_sound) {
            voiceApp.setSoundEnabled(!voiceApp.isSoundEnabled());
            setValue(v);
            return true;
        }
        if (v.getId() == R.id.setting_language) {
            // The history query runs off the main thread, and the list view is opened back on the
            // UI thread through runOnUiThread. A recent code also appears again among the offered
            // codes, because both loops add their items.
            new Thread(() -> {
                ArrayList<ListItem> items = new ArrayList<>();
                for (LanguageHistoryItem recent : AppDatabase.getInstance().languageHistoryDao().loadRecent()) {
                    items.add(new ListItem(recent.getCode(), true));
                }
                for (String code : getResources().getStringArray(R.array.language_codes)) {
                    items.add(new ListItem(code, false));
                }
                listener.runOnUiThread(() -> listener.showViewWithArgs(R.id.view_select, items, this));
            }).start();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 3000 with RESULT_OK is handled; a cancelled or foreign result leaves the
        // settings untouched.
        if (requestCode != 3000 || resultCode != Activity.RESULT_OK) {
            return;
        }
        String code = data.getStringExtra("EXTRA_STRING");
        voiceApp.setLocaleCode(code);
        // The history write runs on its own thread and may finish after this method returns; the
        // updates below do not wait for it.
        new Thread(() -> AppDatabase.getInstance().languageHistoryDao().insert(new LanguageHistoryItem(code))).start();
        listener.setLanguage(voiceApp.getLanguage());
        // forLanguageTag turns a tag such as "de-DE" into a Locale, so the speech voice follows
        // the new code.
        listener.tts.setLanguage(Locale.forLanguageTag(code));
        setValue(findViewById(R.id.setting_language));
    }
}
