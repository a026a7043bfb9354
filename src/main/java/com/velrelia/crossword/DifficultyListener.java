/*
 * Stores the chosen difficulty on the activity as a size and shows its label.
 */
package com.velrelia.crossword;

import com.velrelia.crossword.dialog.ChooserCallback;

class DifficultyListener implements ChooserCallback {

    final MainActivity activity;

    DifficultyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChosen(int index) {
        // Sizes run odd: index 0 gives 5, index 2 gives 9.
        activity.size = index * 2 + 5;
        activity.difficultyText.setText(activity.difficultyLabels[index]);
    }
}
