/*
 * Renders one key of the on-screen keyboard from the character the keyboard adapter holds at that
 * position. Padding spaces become hidden slots, '<' becomes a delete key, '_' becomes a hint key,
 * and any other character becomes a colored letter key.
 */
package com.velrelia.crossword.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.velrelia.crossword.R;

class KeyViewHolder {
    final KeyboardAdapter keyboard;
    private View keyView;
    private AutoResizeSquareTextView textView;
    private View iconView;

    public KeyViewHolder(KeyboardAdapter keyboard, View itemView) {
        this.keyboard = keyboard;
        keyView = itemView;
        textView = (AutoResizeSquareTextView) itemView.findViewById(R.id.tv_character);
        iconView = itemView.findViewById(R.id.key_background);
        // whether textview should be animated
        textView.setAnimateOnTouch(true);
    }

    public void bind(int position) {
        int bgColor;
        // reset
        keyView.setBackground(new ColorDrawable());
        iconView.setBackground(null);
        keyView.setVisibility(View.VISIBLE);
        textView.setText("");

        final char charAt = keyboard.getCharacter(position);
        // no value
        if (charAt == ' ') {
            keyView.setVisibility(View.GONE);
        }
        // delete
        else if (charAt == '<') {
            // When the keyboard has no real characters, the delete key is hidden as well.
            if (keyboard.hasCharacters) {
                keyView.setBackgroundResource(R.color.darker_blue);
                iconView.setBackgroundResource(R.drawable.ic_delete);
                textView.setText(R.string.text_delete);
            } else {
                keyView.setVisibility(View.GONE);
            }
        }
        // hint
        else if (charAt == '_') {
            iconView.setBackgroundResource(R.drawable.ic_hint);
            textView.setText(R.string.text_hint);
            keyView.setBackgroundResource(R.color.dark_blue);
        }
        // text character
        else {
            // alternating color scheme
            if (position < 5) {
                bgColor = position % 2 == 0 ? R.color.light_blue : R.color.lighter_blue;
            } else {
                bgColor = position % 2 == 1 ? R.color.light_blue : R.color.lighter_blue;
            }
            keyView.setBackgroundResource(bgColor);
            textView.setText(Character.toString(charAt).toUpperCase());
        }
    }
}
