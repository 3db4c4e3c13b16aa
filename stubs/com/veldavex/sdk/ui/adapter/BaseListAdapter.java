// Stand-in for the VeldaVex SDK's BaseListAdapter: a list adapter over the items it holds.
package com.veldavex.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * The rows shown, in order; call notifyDataSetChanged after changing them.
     */
    public final List<T> items = new ArrayList<T>();

    public BaseListAdapter(final Context context) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(final int position) {
        return items.get(position);
    }

    protected View findViewById(final View view, final int id) {
        return view.findViewById(id);
    }

    /**
     * The walls are not filtered: the filter keeps every item and refreshes the list.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
