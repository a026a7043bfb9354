/*
 * Supplies a list of choices to a list view, one CheckedTextView row per item, checking each row
 * whose item equals the selected string.
 */
package com.velrelia.crossword.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velrelia.crossword.R;

import java.util.List;

public class ChooserAdapter extends BaseAdapter {
    private List items;
    private String selected;

    public ChooserAdapter(List items, String selected) {
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled views are reused; new rows are inflated from item_chooser, whose root must be a
        // CheckedTextView or the cast below fails.
        if (view == null)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chooser, viewGroup, false);
        CheckedTextView textView = (CheckedTextView) view;
        textView.setText(items.get(position).toString());
        // Uses equals, so every item equal to the selected string is checked, and none is checked
        // when nothing matches.
        textView.setChecked(items.get(position).equals(selected));
        return view;
    }
}
