/*
 * Shared helpers for the screen tests. clearSingletons nulls the app's static state through
 * reflection, and await pumps the main looper until a condition holds. startMain and openGame
 * bring up the main and game screens and wait for their background work before returning. openGame
 * builds the game from the intent the main screen started, because Robolectric records started
 * activities without creating them.
 */
package com.velrelia.crossword;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velrelia.crossword.manager.InterstitialAdManager;
import com.velrelia.crossword.manager.NotificationScheduler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

// Starts the screens as a user reaches them; the app's singletons outlive a test, so they are cleared first.
class TestSupport {

    static void clearSingletons() throws Exception {
        setStatic(NotificationScheduler.class, "alarmManager");
        setStatic(NotificationScheduler.class, "alarmIntent");
        setStatic(InterstitialAdManager.class, "instance");
    }

    private static void setStatic(Class owner, String name) throws Exception {
        // getDeclaredField looks only at fields declared on that class, so a renamed field throws
        // NoSuchFieldException and fails the setup.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null target is for a static field.
        field.set(null, null);
    }

    // AsyncTasks run on real threads: idle the main looper until the condition holds.
    static void await(Callable<Boolean> condition) throws Exception {
        // At most 2000 rounds with a 10 ms sleep each, about 20 seconds plus the idling, before
        // the test fails.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static ActivityController<MainActivity> startMain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !main.progressDialog.isShowing();
            }
        });
        return controller;
    }

    // Touches a button of the main screen and opens the game it starts.
    static ActivityController<GameActivity> openGame(MainActivity main, int buttonId) throws Exception {
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent keeps the extras the main screen set, such as size, mode or continue.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        final GameActivity game = controller.get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null timer is taken as the sign that the game is ready.
                return game.timer != null;
            }
        });
        // The grid is laid out so its view holders exist for the tests.
        layout(game.recyclerView);
        return controller;
    }

    static void layout(View view) {
        // Exact 1000 px specs give the view a fixed size whatever its layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    static View latestDialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }
}
