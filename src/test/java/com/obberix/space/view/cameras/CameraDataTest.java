/*
 * Checks where TranslationsProvider gets its data, using the load_time in the "ads" preferences as
 * the clock for the seven-day rule. After the first load it expects three categories, ten cameras
 * whose pictures decode, the same ten cameras and three categories in Room, and a scheduled alarm.
 * The stub server is then pointed at a temp directory holding one camera in one category: six days
 * after loading, Fetch_Data keeps Room's data, and at seven days it downloads the new file.
 * Finally, an empty directory and a file whose category has no items each leave the old data, or
 * the old load time, in place.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.off_main;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.obberix.space.view.cameras.Database.ProductDao;
import com.obberix.space.view.cameras.models.CameraInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera data is downloaded on the first start and after seven days, else read from Room, as after a failed download. */
@RunWith(RobolectricTestRunner.class)
public class CameraDataTest {

    @Test
    public void first_start_downloads_then_room_is_read_until_seven_days_pass() throws Exception {
        TranslationsProvider provider = loaded_provider();
        ProductDao dao = provider.getdatabase_instance().productDao();
        assertEquals(3, provider.getCategories().size());
        for (CameraInfo cam : provider.getAllCams()) {
            // decodeByteArray returns null for bytes that are no image, so each stored picture
            // must be Base64 of a real image.
            byte[] picture = Base64.decode(cam.getImage(), Base64.DEFAULT);
            assertNotNull(cam.getName(), BitmapFactory.decodeByteArray(picture, 0, picture.length));
        }
        // Polled, since the rows may reach Room after the provider's own lists are filled.
        wait_for(() -> count_cameras(dao) == 10);
        // off_main runs the DAO call away from the main thread, where Room refuses queries by
        // default.
        assertEquals(3, off_main(dao::getAllCat).size());
        Context app = RuntimeEnvironment.getApplication();
        assertNotNull("the weekly alarm", shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // The server now holds one category of one camera.
        File server = Files.createTempDirectory("storage").toFile();
        // Same shape as the download: a list of categories, each with items carrying name, link,
        // image, country, no and coord.
        Files.writeString(new File(server, "new_data.json").toPath(), "[{\"id\":\"0\",\"name\":\"Only\",\"items\":[{\"name\":\"One\","
                + "\"link\":\"https://cams.example.com/one\",\"image\":\"file://stubs/data/images/cam1.jpg\",\"country\":\"Japan\","
                + "\"no\":\"1\",\"coord\":[1.5,2.5]}]}]");
        System.setProperty("stubs.storage.dir", server.getPath());

        // Six days is inside the window, so Fetch_Data reads Room and the ten cameras stay.
        loaded(app, 6);
        off_main(() -> { provider.Fetch_Data(); return null; });
        TestSupport.run_clock(2);
        assertEquals("within seven days Room is read", 10, provider.getAllCams().size());
        assertEquals(3, provider.getCategories().size());

        // Seven days counts as due, so the one-camera file replaces both lists and, after polling,
        // Room too.
        loaded(app, 7);
        off_main(() -> { provider.Fetch_Data(); return null; });
        wait_for(() -> provider.getAllCams().size() == 1);
        assertEquals("Only", provider.getCategories().get(0).getName());
        wait_for(() -> count_cameras(dao) == 1);
        TestSupport.run_clock(1);

        // A failed download reads Room instead; data that fails to parse keeps the old load time,
        // so the next start downloads again.
        System.setProperty("stubs.storage.dir", Files.createTempDirectory("empty").toFile().getPath());
        loaded(app, 7);
        // completed is reset so wait_for waits for this load to end, not an earlier one.
        TranslationsProvider.completed = false;
        off_main(() -> { provider.Fetch_Data(); return null; });
        wait_for(() -> TranslationsProvider.completed);
        assertEquals("One", provider.getAllCams().get(0).getName());

        // A category with no items fails to parse; load_time stays seven days old, so
        // should_download_data still says a download is due.
        Files.writeString(new File(server, "new_data.json").toPath(), "[{\"id\":\"0\"}]");
        System.setProperty("stubs.storage.dir", server.getPath());
        TranslationsProvider.completed = false;
        off_main(() -> { provider.Fetch_Data(); return null; });
        wait_for(() -> TranslationsProvider.completed);
        assertTrue(provider.should_download_data());
    }

    /** Records that the data was last downloaded the given number of days ago. */
    private static void loaded(Context app, int days_ago) {
        // commit writes at once, so the next Fetch_Data sees the new time.
        app.getSharedPreferences("ads", Context.MODE_PRIVATE).edit()
                .putLong("load_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days_ago)).commit();
    }

    private static int count_cameras(ProductDao dao) {
        try {
            // Wraps the checked exception, so this helper can be called inside wait_for's lambda.
            return off_main(dao::getAllCam).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
