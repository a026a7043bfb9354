/*
 * Resolves the app's launcher activity through the package manager and builds it from the launch
 * intent. It then waits until the loading dialog closes before checking the word list, the title
 * and the first screen. Along the way it prints every shown text view.
 */
package com.velrelia.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrelia.crossword.manager.WordManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

// The start command: opens the launcher activity as the home screen would and prints what it shows.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.clearSingletons();
    }

    @Test
    public void launcherOpensTheMainScreenAndLoadsTheWords() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velrelia.crossword");
        ActivityInfo info = launch.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        // The activity class is loaded by its resolved name, so the test follows whatever the
        // manifest declares as the launcher.
        final MainActivity main = (MainActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.name), launch).setup().get();
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting for the progress dialog to close gives the background load time to
                // finish.
                return !main.progressDialog.isShowing();
            }
        });

        // At least 195 words must have been loaded.
        assertTrue(WordManager.getInstance(main).getWords().size() >= 195);
        assertEquals("Crossword Free", main.getTitle().toString());
        System.out.println("Screen of " + info.name + ":");
        print(main.getWindow().getDecorView());
        assertEquals("5x5", main.difficultyText.getText().toString());
        assertFalse(main.findViewById(R.id.btn_continue).isShown());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so the walk stops there; shown views print
        // depth-first, each text view with its class name and text.
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
