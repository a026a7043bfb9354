/*
 * Builds a square puzzle off the UI thread and then wires it into the activity's views.
 * onPreExecute shows a progress dialog, doInBackground calls the activity's createPuzzle, and
 * onPostExecute hands off to onCrosswordReady on the UI thread. onCrosswordReady reads and writes
 * the activity's fields directly: it sets up the grid layout and adapter, initialises the game
 * state, and shows either the keyboard or the hint view by mode. It then saves the game, sets the
 * saved flag and closes the dialog, so the dialog stays up until the board is ready.
 */
package com.velrelia.crossword;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.velrelia.crossword.util.PreferencesUtil;
import com.velrelia.crossword.manager.GameStateManager;
import com.velrelia.crossword.view.CrosswordGridAdapter;
import com.velrelia.crossword.view.KeyboardAdapter;

import java.util.ArrayList;

class GenerateTask extends AsyncTask<Integer, Void, Void> {

    final GameActivity activity;

    GenerateTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Integer[] sizes) {
        // Only the first argument is read and it is used for both rows and columns, so the board
        // is always square; an empty argument array throws here.
        int size = sizes[0];
        activity.createPuzzle(size, size);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onCrosswordReady(result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.text_generating_crossword));
    }

    /**
     * Relies on createPuzzle having set activity.puzzle during doInBackground; the result argument
     * carries nothing and is unused.
     */
    protected void onCrosswordReady(Void result) {
        // The layout manager's span count equals the puzzle's column count, so the flat list of
        // cells wraps into grid rows.
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.puzzle.getCols()));
        activity.gridAdapter = new CrosswordGridAdapter(activity.puzzle);
        activity.recyclerView.setAdapter(activity.gridAdapter);
        activity.gridAdapter.setCellClickListener(activity);
        activity.keyboard.setOnItemClickListener(activity);
        activity.gameState.init(activity.puzzle.getCols(), activity.mode, activity.gridAdapter, activity.map);
        // Modes 0 and 1 get an on-screen keyboard that starts with an empty character list; any
        // higher mode shows the hint view instead.
        if (activity.mode < 2) {
            activity.keyboard.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.GONE);

            activity.keyboardAdapter = new KeyboardAdapter(activity);
            activity.keyboardAdapter.setCharacters(new ArrayList<Character>());
            activity.keyboard.setAdapter(activity.keyboardAdapter);
        } else {
            activity.hintView.refresh();
            activity.hintView.setVisibility(View.VISIBLE);
            activity.keyboard.setVisibility(View.GONE);
        }
        activity.statusText.setText(R.string.text_touch_a_square);
        activity.progressBar.setVisibility(View.GONE);

        // The game is saved and the "game_saved" flag set before the dialog is dismissed, so a
        // visible board always has a saved state behind it.
        GameStateManager.getInstance().save(activity);
        PreferencesUtil.putBoolean(activity, "game_saved", true);
        activity.progressDialog.dismiss();
    }
}
