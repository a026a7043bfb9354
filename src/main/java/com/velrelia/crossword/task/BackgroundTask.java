package com.velrelia.crossword.task;

import android.content.Context;
import android.os.AsyncTask;

import com.velrelia.crossword.manager.WordManager;

// Loads the word list off the main thread, then reports back on it.
public abstract class BackgroundTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public BackgroundTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        WordManager.getInstance(context);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onFinished();
    }

    public abstract void onFinished();
}
