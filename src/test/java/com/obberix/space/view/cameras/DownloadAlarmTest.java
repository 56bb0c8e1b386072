/*
 * Starts from a loaded provider. The test finds the alarm it scheduled, checks that its
 * PendingIntent targets DownloadData, cancels it and fires it by hand. Before the firing it writes
 * a one-category JSON file into a temp directory and points the "stubs.storage.dir" property at
 * that directory. It then watches notification 121 appear while the download runs and disappear
 * once notification 11 is up and the provider holds the new data. Finally it requires a next
 * alarm, which can only be a newly set one because the first was cancelled.
 */
package com.obberix.space.view.cameras;

import static android.os.Looper.getMainLooper;
import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The weekly alarm reaches DownloadData, which downloads the data anew with its two notifications. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAlarmTest {

    @Test
    public void weekly_alarm_downloads_again_within_seven_days_with_both_notifications() throws Exception {
        TranslationsProvider provider = loaded_provider();
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(DownloadData.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
        // Cancelling clears the shadow's schedule, so the non-null next alarm checked at the end
        // must have been set by the run itself. The PendingIntent object stays usable for the send
        // below.
        alarms.cancel(alarm);
        // Right after loading, the data is less than seven days old, so no download is due.
        assertFalse("within seven days", provider.should_download_data());

        File server = Files.createTempDirectory("storage").toFile();
        // One category "0" named "Only" holding one camera "One"; after the run the provider must
        // show exactly this.
        Files.writeString(new File(server, "new_data.json").toPath(), "[{\"id\":\"0\",\"name\":\"Only\",\"items\":[{\"name\":\"One\","
                + "\"link\":\"https://cams.example.com/one\",\"image\":\"file://stubs/data/images/cam1.jpg\",\"country\":\"Japan\","
                + "\"no\":\"1\",\"coord\":[1.5,2.5]}]}]");
        System.setProperty("stubs.storage.dir", server.getPath());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        alarm.send();
        shadowOf(getMainLooper()).idle();
        // Polls up to 500 times at 20 ms, about ten seconds, for notification 121, which is only
        // expected while the download is in progress.
        for (int i = 0; i < 500 && notifications.getNotification(121) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull("downloading", notifications.getNotification(121));

        // Notification 11 and a single camera together mark the end of the download.
        wait_for(() -> notifications.getNotification(11) != null && provider.getAllCams().size() == 1);
        // By then the in-progress notification 121 must have been removed.
        assertNull(notifications.getNotification(121));
        assertEquals("Only", provider.getCategories().get(0).getName());
        assertEquals("One", provider.getAllCams().get(0).getName());
        assertNotNull("the next alarm", shadowOf(alarms).getNextScheduledAlarm());
    }
}
