package com.obberix.space.view.cameras;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obberix.space.view.cameras.models.CameraInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests share: running work off the main thread, and letting the app's clock run. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs work off the main thread, as the app calls Room, and waits for its result. */
    public static <T> T off_main(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** Lets the app's clock and its background threads run until the condition holds. */
    public static void wait_for(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the app did not get there", condition.getAsBoolean());
    }

    /** Lets the app's clock run for the given seconds. */
    public static void run_clock(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the app to start an activity, checks it is the given screen and returns its intent. */
    public static Intent started(Class<?> screen) throws InterruptedException {
        wait_for(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The camera names of a list's rows (null for a row not laid out). */
    public static List<String> row_names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            names.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.place)).getText().toString());
        }
        return names;
    }

    public static CameraInfo camera_named(List<CameraInfo> cameras, String name) {
        return cameras.stream().filter(cam -> cam.getName().equals(name)).findFirst().get();
    }

    /** The provider, once it holds the sample data: 3 categories, 10 cameras with their pictures. */
    public static TranslationsProvider loaded_provider() throws InterruptedException {
        TranslationsProvider provider = TranslationsProvider.getInstance();
        wait_for(() -> TranslationsProvider.completed && provider.get_fav() != null
                && provider.getAllCams() != null && provider.getAllCams().size() == 10);
        return provider;
    }
}
