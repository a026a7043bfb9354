/*
 * Records the picked chooser index as the activity's mode and shows the label at that index.
 */
package com.velrelia.crossword;

import com.velrelia.crossword.dialog.ChooserCallback;

class ModeListener implements ChooserCallback {
    final MainActivity activity;

    ModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChosen(int index) {
        activity.mode = index;
        // The index must fit within modeLabels.
        activity.modeText.setText(activity.modeLabels[index]);
    }
}
