/*
 * Lets the player type any letter: refresh fills the grid with a KeyboardAdapter holding one key
 * per character of the alphabet string. Each touched key is passed to the registered
 * KeyPressListener.
 */
package com.velrelia.crossword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velrelia.crossword.R;

import java.util.ArrayList;
import java.util.List;

// The keyboard of the whole alphabet, with the delete and hint keys of the letter keyboard.
public class HintView extends GridView implements AdapterView.OnItemClickListener {

    private KeyboardAdapter adapter;
    private KeyPressListener listener;

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    public void setKeyPressListener(KeyPressListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any click, since onItemClick reads adapter; each call replaces the adapter
     * with a new one.
     */
    public void refresh() {
        List letters = new ArrayList();
        for (char c : getContext().getString(R.string.alphabet).toCharArray())
            letters.add(Character.valueOf(c));
        adapter = new KeyboardAdapter(getContext());
        adapter.setCharacters(letters);
        setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Without a listener, the touched key is dropped.
        if (listener != null)
            listener.onKeyPressed(adapter.getCharacter(position));
    }
}
