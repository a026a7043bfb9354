/*
 * Schedules a reminder notification two days ahead and posts it. The AlarmManager and
 * PendingIntent are cached in static fields shared by cancelAlarm and scheduleAlarm. scheduleAlarm
 * first cancels any pending alarm and shown notification, then sets a one-shot wake-up alarm that
 * broadcasts to AlarmReceiver. showNotification posts a notification that opens MainActivity and
 * schedules the next alarm.
 */
package com.velrelia.crossword.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velrelia.crossword.MainActivity;
import com.velrelia.crossword.R;
import com.velrelia.crossword.task.AlarmReceiver;

public class NotificationScheduler {

    /**
     * Both fields are set together on first use by whichever of cancelAlarm or scheduleAlarm runs
     * first, and later calls reuse the same PendingIntent.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;

    public static void cancelAlarm(Context context) {

        Log.d("AppNotificationManager", "cancelScheduledAlarm");
        // Also removes notification id 0, the id showNotification posts with, so cancelling clears
        // any reminder already on screen.
        cancelNotification(context);
        if (alarmManager == null) {

            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            // Request code 0 with an AlarmReceiver intent matches the PendingIntent that
            // scheduleAlarm builds, which AlarmManager.cancel needs in order to find the alarm.
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        if (alarmManager != null) {
            try {
                alarmManager.cancel(alarmIntent);
            } catch (Exception e) {
                Log.e("AppNotificationManager", "AlarmManager update was not canceled. " + e.toString());
                e.printStackTrace();
            }
        }
    }

    // Replaces any pending alarm with one that fires two days from now.
    public static void scheduleAlarm(Context context) {
        cancelAlarm(context);
        Log.d("AppNotificationManager", "scheduleNewAlarm");
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        long ALARM_INTERVAL = AlarmManager.INTERVAL_DAY * 2;
        // RTC_WAKEUP fires once at wall-clock time now plus 2 * INTERVAL_DAY (172800000 ms) and
        // can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL, alarmIntent);

    }

    public static void showNotification(Context context) {

        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.text_let_come_back_and_play))
                .setTicker(context.getString(R.string.text_let_come_back_and_play))
                .setSmallIcon(R.mipmap.ic_launcher);

        Intent resultIntent = new Intent(context, MainActivity.class);

        // The stack builder puts MainActivity's declared parent activities under it, so Back from
        // the opened screen follows that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(MainActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Scheduling here means each posted notification sets up the next one two days later.
        NotificationScheduler.scheduleAlarm(context);

        notificationManager.notify(0, builder.build());
    }

    public static void cancelNotification(Context context) {

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }
}
