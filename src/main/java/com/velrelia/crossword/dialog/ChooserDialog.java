/*
 * Modal list picker with a custom header that shows a title and the given items, with one entry
 * marked as the current selection. All setup happens in onCreate, so nothing is built until the
 * dialog is first shown. Item taps are handled by a ChooserItemClickListener that receives this
 * dialog.
 */
package com.velrelia.crossword.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelia.crossword.R;
import com.velrelia.crossword.view.ChooserAdapter;

import java.util.List;

public class ChooserDialog extends Dialog {

    private TextView titleView;
    private ListView listView;
    private List items;
    private String selected;
    private String title;
    private ChooserAdapter adapter;
    /**
     * Package-private rather than private, so other classes in this package can read it.
     */
    ChooserCallback callback;

    public ChooserDialog(Context context, String title, List items, String selected, ChooserCallback callback) {
        super(context);
        this.items = items;
        this.selected = selected;
        this.title = title;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this must stay ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The empty ColorDrawable is transparent, so the layout's own background shows instead of
        // the default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable());

        setContentView(R.layout.dialog_chooser);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ChooserAdapter(items, selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChooserItemClickListener(this));
        titleView.setText(title);
    }
}
