/*
 * Positive-button handler of the rating prompt.
 */
package com.velrelia.crossword.manager;

import android.app.Activity;
import android.content.DialogInterface;

import com.velrelia.crossword.util.PreferencesUtil;
import com.velrelia.crossword.util.StoreLauncher;

class RateAcceptListener implements DialogInterface.OnClickListener {

    final RateAppManager owner;
    final Activity activity;

    RateAcceptListener(RateAppManager rateAppManager, Activity activity) {

        owner = rateAppManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Opens the store first, then sets the same "app_rated" flag that RateAppManager checks,
        // so the prompt is not offered again.
        StoreLauncher.openStore(activity);
        PreferencesUtil.putBoolean(activity, "app_rated", true);
    }
}
