/*
 * Timer callback that posts a TimerTaskRunnable built around this task onto the activity's UI
 * thread for each tick.
 */
package com.velrelia.crossword;

import java.util.TimerTask;

class GameTimerTask extends TimerTask {

    final GameActivity activity;

    GameTimerTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TimerTaskRunnable(this));
    }
}
