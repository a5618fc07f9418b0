/*
 * Shows a list of the given items. Tapping one hands its name back to the calling view as an OK
 * result with request code 3000, then triggers the back button. The constructor keeps a reference
 * to the items list, and refreshList rebuilds the adapter's contents from it in list order.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.R;
import app.ids.ResourceIds;
import app.adapter.NameListAdapter;
import app.list.ListItem;
import ui.menu.BaseSettingView;
import com.soltavan.core.widget.TitleBar;
import java.util.ArrayList;

public class SelectView extends BaseSettingView {

    private NameListAdapter adapter;
    private ListView listView;

    private ArrayList<ListItem> items;

    BaseSettingView caller;

    public SelectView(Context context, ArrayList<ListItem> items, BaseSettingView caller) {
        super(context);
        this.items = items;
        this.caller = caller;
        // The layout must be inflated before initPaints, which looks up the list view and title
        // bar inside it.
        LinearLayout.inflate(context, R.layout.view_select, this);
        initPaints();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        adapter = new NameListAdapter();

        listView = findViewById(ResourceIds.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes items directly, which holds because refreshList adds the items
                // to the adapter in the same order.
                intent.putExtra("EXTRA_STRING", items.get(position).getName());
                caller.onActivityResult(3000, Activity.RESULT_OK, intent);
                // The result reaches the caller before the simulated back click runs.
                listener.simulateButtonClick(ResourceIds.btn_back);

            }
        });

        TitleBar titleView = findViewById(ResourceIds.widget_title);
        titleView.setBackgroundColor(getColorById(R.color.background_gray_main));
        titleView.setTitleText(R.string.select);
    }

    @Override
    public void reloadContent() {
        refreshList();
    }

    public void refreshList() {
        // The adapter is cleared and refilled with every item, with a single change notification
        // at the end.
        adapter.clear();
        for (ListItem u : items) {
            adapter.add(u);
        }
        adapter.notifyDataSetChanged();
    }

}
