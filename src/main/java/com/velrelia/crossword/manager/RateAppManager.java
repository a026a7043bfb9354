/*
 * Process-wide holder for the rating prompt. init must be called before getInstance, otherwise
 * getInstance returns null. showRatePrompt builds an alert only while the "app_rated" preference
 * is false. Either the accept or the decline handler sets that preference, which stops any later
 * prompts.
 */
package com.velrelia.crossword.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.velrelia.crossword.R;
import com.velrelia.crossword.util.PreferencesUtil;

public class RateAppManager {

    private static RateAppManager instance;
    private Context context;

    public RateAppManager(Context context) {
        this.context = context;
    }

    public static RateAppManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new RateAppManager(context);
    }

    private boolean shouldPromptRate() {

        // The default of false means a fresh install counts as not rated, so the prompt is
        // eligible.
        return !PreferencesUtil.getBoolean(context, "app_rated", false);
    }

    public void showRatePrompt(Activity activity) {

        // The neutral "later" button has no listener, so it only closes the alert and leaves the
        // flag unset. The prompt then returns on the next call.
        if (shouldPromptRate())
            new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light))
                    .setPositiveButton(R.string.text_rate_app, new RateAcceptListener(this, activity))
                    .setNegativeButton(R.string.text_no_thanks, new RateDeclineListener(this, activity))
                    .setNeutralButton(R.string.text_later, null)
                    .setTitle(R.string.text_like_this_game)
                    .setMessage(R.string.text_please_rate_to_support_future_updates)
                    .show();

    }


}
