/*
 * Reacts to a tap in the chooser's list: plays a click sound, passes the tapped position to the
 * chooser's callback as the chosen index, then dismisses the chooser.
 */
package com.velrelia.crossword.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.velrelia.crossword.manager.SoundManager;

class ChooserItemClickListener implements AdapterView.OnItemClickListener {
    final ChooserDialog chooser;

    ChooserItemClickListener(ChooserDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SoundManager.getInstance().playClick();
        chooser.callback.onIndexChosen(position);
        chooser.dismiss();
    }
}
