package com.velrelia.crossword.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class StoreLauncher {

    // Opens the store app on this app's page, or the store's web page when no store app is there.
    public static void openStore(Activity activity) {
        String id = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        if (intent.resolveActivity(activity.getPackageManager()) == null)
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        activity.startActivity(intent);
    }
}
