/*
 * Supplies rows for the login activity's account list: each row is a TextView showing one string
 * from items, styled in code with no layout file.
 */
package com.privaria.usertraffic.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.ResourceHelper;

import java.util.List;

class StringListAdapter extends BaseAdapter {

    final LoginActivity activity;
    List<String> items;
    Context context;

    public StringListAdapter(LoginActivity _activity, List _items, Context _context) {
        this.activity = _activity;
        this.items = _items;
        this.context = _context;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, boxed, not the string; AccountItemClickListener reads the
        // text from its own list instead.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {

        TextView textView;

        // A recycled view is reused as it is, so size, padding and color are set only when a new
        // TextView is built; the text is set on every call.
        if (view == null) {
            textView = new TextView(context);

            textView.setTextSize(24);
            textView.setPadding(10, 5, 5, 10);

            // The grey color is found by resource name at run time through ResourceHelper.
            int colorId = ResourceHelper.getResourceId(context, "vee_grey", "color");
            textView.setTextColor(context.getResources().getColor(colorId));

        } else {
            textView = (TextView) view;
        }
        textView.setText(items.get(i));
        return textView;
    }
}
