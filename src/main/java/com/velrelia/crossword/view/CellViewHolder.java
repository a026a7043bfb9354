/*
 * Binds one crossword cell view. It reads the guessed character at its adapter position from the
 * adapter, paints the cell black or white with that letter, and then applies a highlight color
 * from the adapter's selection state. Clicks go to the adapter's cell click listener, and only
 * open cells get the click handler.
 */
package com.velrelia.crossword.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrelia.crossword.R;

class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final CrosswordGridAdapter adapter;
    private Context context;
    private View background;
    private AutoResizeSquareTextView textView;
    /**
     * The colors are resolved from resources once per holder, so each bind reuses them.
     */
    private int normalColor;
    private int selectedColor;

    public CellViewHolder(CrosswordGridAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        background = view.findViewById(R.id.cell_background);
        textView = (AutoResizeSquareTextView) view.findViewById(R.id.cell_character);
        context = background.getContext();
        normalColor = ContextCompat.getColor(context, R.color.cell_normal);
        selectedColor = ContextCompat.getColor(context, R.color.cell_selected);
    }

    @Override
    public void onClick(View view) {
        if (adapter.cellClickListener != null) {
            // The position is read at click time because the holder may have been rebound to
            // another cell since it was created.
            adapter.cellClickListener.onItemSelected(getAdapterPosition());
        }
    }

    public void updateCell() {
        char charAt = adapter.getCharAt(getAdapterPosition());
        // text
        if (charAt == ' ') { // black square
            itemView.setOnClickListener(null);
            background.setBackgroundColor(Color.BLACK);
        } else {
            itemView.setOnClickListener(this);
            background.setBackgroundColor(Color.WHITE);
            // text
            switch (charAt) {
                // An underscore is an unfilled guess, so the cell shows blank.
                case '_':
                    textView.setText("");
                    break;
                // ß is shown unchanged because upper-casing it as a String gives the two
                // characters SS.
                case 'ß':
                    textView.setText(String.valueOf(charAt));
                    break;
                default:
                    textView.setText(Character.toString(charAt).toUpperCase());
                    break;
            }
        }
        // highlight
        if (getAdapterPosition() == adapter.selectedCell) {
            background.setBackgroundColor(selectedColor);
        } else if (adapter.selectedWord != null && adapter.selectedWord.covers(getAdapterPosition(), adapter.puzzle, adapter.selectedWordText)) {
            background.setBackgroundColor(normalColor);
        }
    }
}
