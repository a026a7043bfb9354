/*
 * Checks the main screen's choices, kept settings and prompts. setUp clears the singletons and
 * starts the main screen, and each test works a chooser, switch, button or the back key. It then
 * reads the fields, preferences, started intents, alarms and notifications left behind.
 */
package com.velrelia.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.view.View;

import com.velrelia.crossword.manager.NotificationScheduler;
import com.velrelia.crossword.task.AlarmReceiver;
import com.velrelia.crossword.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearSingletons();
        main = TestSupport.startMain().get();
    }

    /**
     * Clicking the label opens the chooser dialog, and its list is taken from the latest dialog.
     */
    private ListView openChooser(View text) {
        text.performClick();
        return (ListView) TestSupport.latestDialogView(R.id.list_view);
    }

    @Test
    public void choosingADifficultySetsTheGridSize() {
        ListView list = openChooser(main.difficultyText);
        assertEquals(4, list.getAdapter().getCount());
        // The first difficulty is checked before any choice is made.
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
        list.performItemClick(null, 2, 2);
        // Item 2 gives a side of 9, shown as 9x9; reopening the chooser checks only the current
        // choice.
        assertEquals(9, main.size);
        assertEquals("9x9", main.difficultyText.getText().toString());

        list = openChooser(main.difficultyText);
        assertTrue(((CheckedTextView) list.getAdapter().getView(2, null, list)).isChecked());
        assertFalse(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
        // Item 3 gives a side of 11.
        list.performItemClick(null, 3, 3);
        assertEquals(11, main.size);
    }

    @Test
    public void choosingAModeIsHandedToTheGame() {
        ListView list = openChooser(main.modeText);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(1, main.mode);
        assertEquals(main.modeLabels[1], main.modeText.getText().toString());

        main.findViewById(R.id.btn_new_game).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The game intent carries the chosen mode and the default size of 5.
        assertEquals(1, intent.getIntExtra("mode", -1));
        assertEquals(5, intent.getIntExtra("size", -1));
    }

    @Test
    public void theSoundSwitchIsKept() throws Exception {
        CompoundButton sound = (CompoundButton) main.findViewById(R.id.sw_sound);
        // Sound starts on, and one click turns it off and stores false.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(PreferencesUtil.getBoolean(main, "app_sound_enabled", true));

        // A new activity reads the stored setting, so its switch starts off.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_sound)).isChecked());
    }

    @Test
    public void continueShowsOnlyWithASavedGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View continueButton = main.findViewById(R.id.btn_continue);
        // Without the saved flag the button stays hidden; a pause and resume reads the flag again
        // and shows it.
        assertEquals(View.GONE, continueButton.getVisibility());
        PreferencesUtil.putBoolean(main, "game_saved", true);
        controller.pause().resume();
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        continueButton.performClick();
        // Continuing starts the game with the continue extra set.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("continue", false));
    }

    private void click(AlertDialog prompt, int which) {
        prompt.getButton(which).performClick();
        // Idling runs what the button click posted before the test reads its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog pressBackForPrompt() {
        // Back shows the rate prompt and keeps the screen open until the prompt is answered.
        main.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertFalse(main.isFinishing());
        return prompt;
    }

    @Test
    public void rateOpensTheStoreAndStopsAsking() {
        // The neutral button lets the prompt come back on the next back press, while the positive
        // one opens the store.
        click(pressBackForPrompt(), DialogInterface.BUTTON_NEUTRAL);
        click(pressBackForPrompt(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The web address shows that the store intent found no handler in the test environment.
        assertEquals("https://play.google.com/store/apps/details?id=com.velrelia.crossword", store.getDataString());

        // Once the app is rated, back no longer prompts and finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noThanksStopsAsking() {
        // Declining stores the rated flag, opens nothing, and lets the next back finish the
        // screen.
        click(pressBackForPrompt(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PreferencesUtil.getBoolean(main, "app_rated", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theReminderComesBackEveryTwoDays() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // After start, the next alarm is due about two days ahead, within a minute either way.
        long due = alarms.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(Math.abs(due - 2 * AlarmManager.INTERVAL_DAY) < 60000);

        // Cancelling leaves no alarm. Receiving the alarm then posts notification 0, whose content
        // intent opens the main screen, and schedules the next alarm.
        NotificationScheduler.cancelAlarm(main);
        assertNull(alarms.getNextScheduledAlarm());
        new AlarmReceiver().onReceive(main, new Intent());
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}
