package com.obberix.space.view.cameras;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Receives the weekly alarm set by TranslationsProvider.schedule_download and downloads the data
 * again, even within the seven days.
 */
public class DownloadData extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getInstance is called here on the main thread, so a provider built by this call starts
        // its own Fetch_data from the main thread as usual.
        TranslationsProvider.getInstance();
        new Download_again().execute();
    }

    private static class Download_again extends AsyncTask<String, String, Void> {

        protected Void doInBackground(String... sample) {
            TranslationsProvider provider = TranslationsProvider.getInstance();
            // Runs after the provider's own Fetch_data (same serial executor), so setBroadcast
            // shows the downloading notification. broadcast makes should_download_data say yes,
            // and Insert_data then shows the finished notification and sets the next alarm.
            provider.setBroadcast(true);
            provider.Fetch_Data();
            return null;
        }
    }
}
