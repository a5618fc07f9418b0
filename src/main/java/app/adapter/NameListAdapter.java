/*
 * Renders each ListItem as one text row. It inflates the row layout only when the list passes no
 * recycled view, and otherwise reuses the ViewHolder kept in that view's tag. The item's bold flag
 * picks the typeface.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;
import app.list.ListItem;
import util.graphics.AppUtils;

public class NameListAdapter extends ArrayListAdapter<ListItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    convertView = inflater.inflate(R.layout.listview_item_string, parent, false);
                    holder.nameView = convertView.findViewById(R.id.textview_listview_name);
                    // The holder is stored in the tag so later calls with this recycled view can
                    // skip findViewById.
                    convertView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ListItem item = items.get(position);
            holder.nameView.setText(item.getName());
            // Both branches set the typeface because a recycled row may still carry bold from the
            // item it showed before.
            if (item.isBold()) {
                holder.nameView.setTypeface(null, Typeface.BOLD);
            } else {
                holder.nameView.setTypeface(null, Typeface.NORMAL);
            }
        } catch (Exception e) {
            // Errors are only logged, and the method still returns whatever convertView holds at
            // that point.
            AppUtils.logError(e.getMessage());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
    }
}
