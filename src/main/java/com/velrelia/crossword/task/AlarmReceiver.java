/*
 * Receives a broadcast and passes its context to NotificationScheduler to show the notification,
 * without reading the intent.
 */
package com.velrelia.crossword.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrelia.crossword.manager.NotificationScheduler;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationScheduler.showNotification(context);
    }
}
