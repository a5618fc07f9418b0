/*
 * Runs a spoken multiplication quiz. nextQuestion picks a first factor in [from, to] and a second
 * in 1..9, shows "a × b = ?" with the "right / asked" score, and speaks the question when sound is
 * on. A tap on btn_speak creates one SpeechRecognizer on first use and starts listening in the
 * app's locale code, with this view as its listener. onResults scores the first number heard and
 * moves on only on a right answer; a wrong answer or an error shows a retry toast and keeps the
 * question. onRemove destroys the recognizer when the view goes away.
 */
package app.modules.voice.view.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.menu.BaseSettingView;

import com.soltavan.voicetable.R;
import com.soltavan.voicetable.app.App;

public class ConversationView extends BaseSettingView implements RecognitionListener {
    /**
     * Matches the first run of digits in a heard phrase, so "it is 42" yields 42.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private final Random random = new Random();
    private final int from, to;
    /**
     * a and b hold the factors of the question on screen; rightCount and askedCount feed the score
     * text.
     */
    private int a, b, rightCount, askedCount;
    private SpeechRecognizer recognizer;

    public ConversationView(Context context, int from, int to) {
        super(context);
        this.from = from;
        this.to = to;
        LinearLayout.inflate(context, R.layout.view_conversation, this);
        initPaints();
        nextQuestion();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        setTitleText(R.string.conversation);
    }

    private void nextQuestion() {
        // nextInt(to - from + 1) returns 0..to-from, so a lies in [from, to] inclusive; from = to
        // = 7 always gives 7. If to is below from, the bound is not positive and nextInt throws
        // IllegalArgumentException.
        a = from + random.nextInt(to - from + 1);
        b = 1 + random.nextInt(9);
        // The question is counted when asked, not when answered, so the first screen reads "0 /
        // 1".
        askedCount++;
        String question = a + " × " + b;
        setTextOfView(R.id.textview_content, question + " = ?");
        setTextOfView(R.id.textview_value, rightCount + " / " + askedCount);
        if (App.getInstance().isSoundEnabled()) {
            // QUEUE_FLUSH drops any speech still queued, so only the newest question is heard.
            listener.tts.speak(question, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @Override
    public boolean onButtonClick(View v) {
        if (v.getId() != R.id.btn_speak) {
            return false;
        }
        // One recognizer is made on the first tap and reused for every later tap until onRemove
        // destroys it.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, App.getInstance().getLocaleCode());
        recognizer.startListening(intent);
        return true;
    }

    @Override
    public void onRemove() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Clamps the input level to 0..10 in the app-wide sizeRatio; -2 dB gives 0 and 12 dB gives
        // 10.
        App.getInstance().sizeRatio = Math.max(0f, Math.min(10f, rmsdB));
    }

    @Override
    public void onResults(Bundle results) {
        // Listening is over, so the level goes back to 0 before the answer is judged.
        App.getInstance().sizeRatio = 0;
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (heard != null) {
            // Only the first alternative that contains digits decides. A match scores and returns,
            // a wrong number breaks out without looking further, and alternatives without digits
            // are skipped. For 7 × 8, ["seven", "56"] counts as right, but ["54", "56"] counts as
            // wrong.
            for (String text : heard) {
                Matcher number = NUMBER.matcher(text);
                if (number.find()) {
                    // A digit run too long for an int makes parseInt throw NumberFormatException.
                    if (Integer.parseInt(number.group()) == a * b) {
                        rightCount++;
                        nextQuestion();
                        return;
                    }
                    break;
                }
            }
        }
        // Reached with no results, no number, or a wrong number; the question and the score stay
        // as they were.
        listener.showToastResource(R.string.try_speak_again, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(int error) {
        App.getInstance().sizeRatio = 0;
        // Any recognizer error counts as a failed try and leaves the question unchanged.
        listener.showToastResource(R.string.try_speak_again, Toast.LENGTH_SHORT);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
