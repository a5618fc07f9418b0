/*
 * Lists one number's multiplication table as nine rows and reads a tapped row aloud when sound is
 * on. The title bar gets a speech button that opens the conversation view, passing table as both
 * of its arguments.
 */
package app.modules.voice.view.page;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.NameListAdapter;
import app.list.ListItem;
import ui.menu.BaseSettingView;

import com.soltavan.voicetable.R;
import com.soltavan.voicetable.app.App;

public class TrainingView extends BaseSettingView {
    private final int table;

    public TrainingView(Context context, int table) {
        super(context);
        this.table = table;
        LinearLayout.inflate(context, R.layout.view_select, this);
        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        setTitleText(context.getString(R.string.table, table));
        titleBar.addButton(R.id.btn_speech);

        NameListAdapter adapter = new NameListAdapter();
        // For table 7 the rows run from "7 × 1 = 7" to "7 × 9 = 63".
        for (int i = 1; i <= 9; i++) {
            adapter.add(new ListItem(table + " × " + i + " = " + table * i, false));
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (App.getInstance().isSoundEnabled()) {
                // Speaks the row's whole equation text, and QUEUE_FLUSH cuts off a row that is
                // still being read.
                listener.tts.speak(adapter.getItem(position).getName(), TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
    }

    @Override
    public boolean onButtonClick(View v) {
        if (v.getId() == R.id.btn_speech) {
            listener.showViewWithArgs(R.id.view_conversation, table, table);
            return true;
        }
        return false;
    }
}
