/*
 * Runnable that calls updateTimer on the activity reached through the given timer task.
 */
package com.velrelia.crossword;

class TimerTaskRunnable implements Runnable {


    final GameTimerTask timerTask;

    TimerTaskRunnable(GameTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        timerTask.activity.updateTimer();
    }
}
