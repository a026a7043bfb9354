/*
 * Background task that, once finished, closes the progress dialog held by the given activity.
 */
package com.velrelia.crossword;

import android.content.Context;

import com.velrelia.crossword.task.BackgroundTask;

class DismissDialogTask extends BackgroundTask {

    final MainActivity activity;

    DismissDialogTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // The field is read when finished, not when built.
        activity.progressDialog.dismiss();
    }
}
