/*
 * Drives MainActivity under Robolectric, with native graphics, through the table list, the menu,
 * training and the spoken conversation. Each test checks which view is on top, what the lists
 * hold, which toasts appear and what text-to-speech spoke last. Every test starts from the
 * activity that startPastSplash returns. Rows are tapped through the list's performItemClick.
 * Speech recognition is faked with ShadowSpeechRecognizer: the test takes the latest recognizer
 * after each tap on the speak button and feeds it results, RMS changes or errors.
 */
package com.soltavan.voicetable;

import static com.soltavan.voicetable.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.list.ListItem;

import com.soltavan.voicetable.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

// The main screen, training and the conversation, from the running app
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TablesTest {
    /**
     * Set again before each test by start(); every helper reads its views through it.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = startPastSplash();
    }

    private ListView list() {
        // Looked up under the current top view on every call, so after training opens, the same
        // call returns the training list and not the table list.
        return activity.getTopView().findViewById(R.id.listview);
    }

    private void tapRow(int position) {
        // Passes the position as both position and id, with a null view; idle() follows so the
        // next assertion sees the click's effects.
        list().performItemClick(null, position, position);
        idle();
    }

    private String row(int position) {
        // Every adapter item is expected to be a ListItem; any other item type would throw
        // ClassCastException.
        return ((ListItem) list().getAdapter().getItem(position)).getName();
    }

    @Test
    public void mainScreenListsTablesOpensMenuAndExitsOnSecondBack() {
        ListAdapter tables = list().getAdapter();
        // Eight tables, 2 through 9 in order: row 0 is the table of 2 and row 7 is the table of 9.
        assertEquals(8, tables.getCount());
        assertEquals("Table of 2", row(0));
        assertEquals("Table of 9", row(7));

        click(activity, R.id.btn_menu);
        assertEquals(R.id.menu, activity.getTopViewId());
        click(activity, R.id.btn_back);

        click(activity, R.id.btn_speech);
        assertEquals(R.id.view_conversation, activity.getTopViewId());
        click(activity, R.id.btn_back);

        // On the main screen the first back only shows the toast and keeps the activity; the
        // second back finishes it.
        click(activity, R.id.btn_back);
        assertEquals(activity.getString(R.string.back_button_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        click(activity, R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trainingListsTheTableAndSpeaksATappedRow() throws Exception {
        // Row 5 is the table of 7 (row 0 is the table of 2), so training lists 7 × 1 through 7 × 9
        // in nine rows.
        tapRow(5);
        assertEquals(R.id.view_training, activity.getTopViewId());
        assertEquals(9, list().getAdapter().getCount());
        assertEquals("7 × 1 = 7", row(0));
        assertEquals("7 × 9 = 63", row(8));
        saveScreen(activity, "training");

        tapRow(2);
        // Row 2 is the third row, 7 × 3, whose full line is spoken.
        assertEquals("7 × 3 = 21", shadowOf(activity.tts).getLastSpokenText());

        // With sound off, tapping row 3 (7 × 4) speaks nothing, so the last spoken text is still 7
        // × 3.
        app().setSoundEnabled(false);
        tapRow(3);
        assertEquals("7 × 3 = 21", shadowOf(activity.tts).getLastSpokenText());

        click(activity, R.id.btn_speech);
        assertEquals(R.id.view_conversation, activity.getTopViewId());
        // A conversation opened from training asks about the trained table, so the question's
        // first token is 7.
        int a = Integer.parseInt(question().split(" ")[0]);
        assertEquals(7, a);
    }

    private String question() {
        return ((TextView) activity.findViewById(R.id.textview_content)).getText().toString();
    }

    private String score() {
        return ((TextView) activity.findViewById(R.id.textview_value)).getText().toString();
    }

    private int answer() {
        String[] parts = question().split(" ");
        // The question has the form "a × b = ?", so tokens 0 and 2 are the factors; for example "7
        // × 3 = ?" gives 21.
        return Integer.parseInt(parts[0]) * Integer.parseInt(parts[2]);
    }

    private ShadowSpeechRecognizer listen() {
        click(activity, R.id.btn_speak);
        // Takes the shadow of the most recently created recognizer as the one that this tap
        // started.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static Bundle heard(String... texts) {
        Bundle results = new Bundle();
        // Puts the texts under RESULTS_RECOGNITION as an ArrayList, in the given order, which is
        // the form in which recognition listeners receive them.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return results;
    }

    @Test
    public void conversationAsksAndCountsARightSpokenAnswer() throws Exception {
        click(activity, R.id.btn_speech);
        String first = question();
        // The question is passed as the failure message so that a mismatch shows it; the spoken
        // text is the question without " = ?".
        assertTrue(first, first.matches("[2-9] × [1-9] = \\?"));
        assertEquals(first.replace(" = ?", ""), shadowOf(activity.tts).getLastSpokenText());
        assertEquals("0 / 1", score());

        ShadowSpeechRecognizer recognizer = listen();
        assertEquals(app().getLocaleCode(),
                recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // An RMS of 6 sets sizeRatio to 6, while 25 gives 10, so larger values are capped at 10.
        recognizer.triggerOnRmsChanged(6f);
        assertEquals(6f, app().sizeRatio, 0f);
        recognizer.triggerOnRmsChanged(25f);
        assertEquals(10f, app().sizeRatio, 0f);
        saveScreen(activity, "conversation");

        // The first result holds the right number after other words; the score then moves from "0
        // / 1" to "1 / 2".
        recognizer.triggerOnResults(heard("it is " + answer(), "nothing"));
        idle();
        assertEquals("1 / 2", score());
        // Once results arrive, sizeRatio drops back to 0.
        assertEquals(0f, app().sizeRatio, 0f);
    }

    @Test
    public void conversationAnswersThatAreNotRight() {
        click(activity, R.id.btn_speech);
        String asked = question();
        String again = activity.getString(R.string.try_speak_again);

        // the first number heard counts, even if a later result holds the right one
        listen().triggerOnResults(heard("ninety " + (answer() + 1), "" + answer()));
        idle();
        assertEquals(again, ShadowToast.getTextOfLatestToast());

        // Reset so that each check sees the toast from its own attempt and not a leftover one.
        ShadowToast.reset();
        listen().triggerOnResults(heard("no number here"));
        idle();
        assertEquals(again, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A recognizer error gives the same retry toast as a wrong number or no number.
        listen().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle();
        assertEquals(again, ShadowToast.getTextOfLatestToast());

        // None of the three failures moves on to a new question or changes the score.
        assertEquals(asked, question());
        assertEquals("0 / 1", score());

        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Going back from the conversation returns to the main view and destroys the recognizer
        // that was used last.
        click(activity, R.id.btn_back);
        assertEquals(R.id.view_main, activity.getTopViewId());
        assertTrue(recognizer.isDestroyed());
    }
}
