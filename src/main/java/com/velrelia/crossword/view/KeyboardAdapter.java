/*
 * Supplies keyboard keys to a grid view from a list of characters, and builds each key through
 * KeyViewHolder. The holder reads keys back through getCharacter and hasCharacters. setCharacters
 * must run before any key is shown, and until then getCount reports zero.
 */
package com.velrelia.crossword.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.velrelia.crossword.R;

import java.util.List;

public class KeyboardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    boolean hasCharacters = false;
    private List characters;
    private Animation zoomInAnimation;
    private Animation zoomOutAnimation;

    public KeyboardAdapter(Context context) {
        zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zoom_in);
        zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_zoom_out);
    }

    /**
     * Get the character as the position in the gridview
     *
     * @param position the position of item in gridview
     * @return the character in gridview
     */
    public Character getCharacter(int position) {
        return (Character) characters.get(position);
    }

    /**
     * Set the characters for this keyboard
     *
     * @param characters the list of characters
     */
    public void setCharacters(List characters) {
        // This is checked before padding, so empty input still yields twelve slots, but the holder
        // then hides the delete key.
        hasCharacters = !characters.isEmpty();
        this.characters = characters;
        // The caller's list is padded in place with spaces up to ten entries; for example, three
        // letters gain seven spaces.
        while (characters.size() < 10) {
            characters.add(Character.valueOf(' '));
        }
        // Padding guarantees eleven entries by this point, so index 11 is valid. With ten letters,
        // delete lands at 5 and hint becomes the twelfth, last slot.
        characters.add(5, Character.valueOf('<')); // backspace
        characters.add(11, Character.valueOf('_')); // hint
    }

    @Override
    public int getCount() {
        return characters == null ? 0 : characters.size();
    }

    @Override
    public Object getItem(int position) {
        return getCharacter(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        KeyViewHolder holder;
        // A new view gets a holder stored in its tag, a recycled view reuses its tag's holder, and
        // bind runs in both cases.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_keyboard, viewGroup, false);
            holder = new KeyViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (KeyViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
