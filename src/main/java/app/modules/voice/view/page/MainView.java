/*
 * Builds the home page. It shows a list of eight rows, tables 2 through 9, and tapping a row opens
 * the training view for that table. The title bar adds buttons for the menu and for a conversation
 * covering tables 2 to 9.
 */
package app.modules.voice.view.page;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.view.View;

import app.adapter.NameListAdapter;
import app.list.ListItem;
import ui.menu.BaseSettingView;

import com.soltavan.voicetable.R;

public class MainView extends BaseSettingView {

    public MainView(Context context) {
        super(context);
        // The layout is inflated first so that initPaints can find the list view by its id.
        LinearLayout.inflate(context, R.layout.view_select, this);
        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        setTitleText(R.string.app_name);
        titleBar.showMenuButton();
        titleBar.addButton(R.id.btn_speech);

        NameListAdapter adapter = new NameListAdapter();
        for (int table = 2; table <= 9; table++) {
            adapter.add(new ListItem(context.getString(R.string.table, table), false));
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // Row position is offset by the first table number, so row 0 sends 2 and row 7 sends 9.
        listView.setOnItemClickListener((parent, view, position, id) ->
                listener.showViewWithData(R.id.view_training, position + 2));
    }

    @Override
    public boolean onButtonClick(View v) {
        if (v.getId() == R.id.btn_menu) {
            listener.showView(R.id.menu);
            return true;
        }
        if (v.getId() == R.id.btn_speech) {
            listener.showViewWithArgs(R.id.view_conversation, 2, 9);
            return true;
        }
        return false;
    }
}
