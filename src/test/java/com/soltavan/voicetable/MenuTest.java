/*
 * Drives the menu in a running app: each test opens it past the splash, then visits settings,
 * licences and about and goes back, and checks the rate link and the launch-count rate prompt.
 * Screens are saved under target/screens. Work that the app sends to other threads, such as
 * building the language list and writing the history, is waited for with await, which polls while
 * running the main looper.
 */
package com.soltavan.voicetable;

import static com.soltavan.voicetable.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.list.ListItem;

import com.soltavan.core.widget.TitleTextView;
import com.soltavan.voicetable.activity.MainActivity;
import com.soltavan.voicetable.db.AppDatabase;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// The menu, settings, licences, about and the rate prompt, from the running app
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /**
     * Every menu test starts here, so each one gets a fresh activity with the microphone granted
     * and the menu on top.
     */
    private static MainActivity openMenu() {
        MainActivity activity = startPastSplash();
        click(activity, R.id.btn_menu);
        assertEquals(R.id.menu, activity.getTopViewId());
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.getTopView().findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensEachScreenAndRateOpensTheMarket() throws Exception {
        MainActivity activity = openMenu();
        saveScreen(activity, "menu");
        // Each item must open a view with its own id, and back must return to the menu.
        for (int item : new int[]{R.id.setting, R.id.open_license, R.id.about}) {
            click(activity, item);
            assertEquals(item, activity.getTopViewId());
            click(activity, R.id.btn_back);
            assertEquals(R.id.menu, activity.getTopViewId());
        }
        click(activity, R.id.rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.soltavan.voicetable", market.getDataString());
        // Rating sets the rate count to -1, the same value that declining the prompt leaves below.
        assertEquals(-1, app().getRateCount());
    }

    private static String newestLanguage() {
        // Reads the newest stored code on a separate thread. Any failure, including an empty
        // history where [0] throws ArrayIndexOutOfBoundsException, gives null, so await keeps
        // polling.
        FutureTask<String> newest = new FutureTask<>(
                () -> AppDatabase.getInstance().languageHistoryDao().loadRecent()[0].getCode());
        new Thread(newest).start();
        try {
            return newest.get();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void settingsToggleSoundAndStoreAChosenLanguage() throws Exception {
        MainActivity activity = openMenu();
        click(activity, R.id.setting);
        CheckBox sound = activity.findViewById(R.id.checkbox_value);
        // Sound starts enabled in a fresh app.
        assertTrue(sound.isChecked());
        click(activity.findViewById(R.id.setting_sound));
        assertFalse(app().isSoundEnabled());
        assertFalse(sound.isChecked());
        saveScreen(activity, "setting");

        click(activity.findViewById(R.id.setting_language));
        // The list is built on another thread and shown through runOnUiThread, so the test polls
        // until view_select is on top.
        await(() -> activity.getTopViewId() == R.id.view_select);
        ListView languages = activity.getTopView().findViewById(R.id.listview);
        String[] offered = activity.getResources().getStringArray(R.array.language_codes);
        // The last row is the last offered code, because recent codes are only ever placed in
        // front of the offered ones.
        int chosen = languages.getAdapter().getCount() - 1;
        assertEquals(offered[offered.length - 1], ((ListItem) languages.getAdapter().getItem(chosen)).getName());
        languages.performItemClick(null, chosen, chosen);
        // After the click, settings must be on top again with the code stored and shown, and the
        // configuration language must equal the code's first two letters, e.g. "it" for "it-IT".
        idle();

        String code = offered[offered.length - 1];
        assertEquals(R.id.setting, activity.getTopViewId());
        assertEquals(code, app().getLocaleCode());
        assertEquals(code, ((TextView) activity.findViewById(R.id.setting_language)
                .findViewById(R.id.textview_value)).getText().toString());
        assertEquals(code.substring(0, 2), activity.getResources().getConfiguration().locale.getLanguage());

        // recorded by a thread of its own; listed first, in bold, the next time
        await(() -> code.equals(newestLanguage()));
        // Opened again after the history write: more rows than offered codes means the recent
        // entry has been put first.
        click(activity.findViewById(R.id.setting_language));
        await(() -> activity.getTopViewId() == R.id.view_select
                && ((ListView) activity.getTopView().findViewById(R.id.listview)).getAdapter().getCount() > offered.length);
        ListItem first = (ListItem) ((ListView) activity.getTopView().findViewById(R.id.listview)).getAdapter().getItem(0);
        assertEquals(code, first.getName());
        assertTrue(first.isBold());
    }

    @Test
    public void licenceItemShowsItsTextAndBackReturnsToTheList() {
        MainActivity activity = openMenu();
        click(activity, R.id.open_license);
        ViewGroup items = activity.getTopView().findViewById(R.id.layout_body);
        // The licence screen has two rows; the second opens licence 1's title and text.
        assertEquals(2, items.getChildCount());

        click(items.getChildAt(1));
        assertEquals(R.id.open_license_content, activity.getTopViewId());
        assertEquals(activity.getString(R.string.open_license_title_1),
                ((TitleTextView) activity.getTopView().findViewById(R.id.textview_title)).getText());
        assertEquals(activity.getString(R.string.open_license_content_1), text(activity, R.id.textview_content));

        click(activity, R.id.btn_back);
        assertEquals(R.id.open_license, activity.getTopViewId());
        click(activity, R.id.btn_back);
        assertEquals(R.id.menu, activity.getTopViewId());
    }

    @Test
    public void aboutShowsTheVersionName() {
        MainActivity activity = openMenu();
        click(activity, R.id.about);
        // The about screen shows the version name "1.0".
        assertEquals("1.0", text(activity, R.id.textview_version));
    }

    @Test
    public void twentiethLaunchShowsTheRatePrompt() {
        // Starting at 18, the first launch raises the count to 19 with no dialog, and the second
        // reaches 20 and shows the prompt. Declining with the negative button sets the count to
        // -1.
        app().setRateCount(18);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(19, app().getRateCount());

        Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(1);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(20, app().getRateCount());
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(-1, app().getRateCount());
    }
}
