/*
 * Negative-button handler of the rating prompt.
 */
package com.velrelia.crossword.manager;

import android.app.Activity;
import android.content.DialogInterface;

import com.velrelia.crossword.util.PreferencesUtil;

class RateDeclineListener implements DialogInterface.OnClickListener {
    final RateAppManager owner;
    final Activity activity;

    RateDeclineListener(RateAppManager rateAppManager, Activity activity) {

        owner = rateAppManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Declining writes the same flag as accepting, so the user is not asked again either way.
        PreferencesUtil.putBoolean(activity, "app_rated", true);
    }
}
