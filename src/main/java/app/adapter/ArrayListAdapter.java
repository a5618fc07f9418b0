/*
 * Backs a list adapter with a public ArrayList that subclasses read in getView; count, item lookup
 * and ids all come straight from that list, each id being the item's position.
 */
package app.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    public ArrayList<T> items = new ArrayList<>();

    /**
     * Unlike clear, this does not call notifyDataSetChanged, so callers must refresh the list
     * themselves after adding.
     */
    public void add(T item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
