package com.obberix.space.view.cameras;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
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

    /** The provider, once it holds the sample data: 3 categories, 10 cameras with their pictures. */
    public static TranslationsProvider loaded_provider() throws InterruptedException {
        TranslationsProvider provider = TranslationsProvider.getInstance();
        wait_for(() -> TranslationsProvider.completed && provider.get_fav() != null
                && provider.getAllCams() != null && provider.getAllCams().size() == 10);
        return provider;
    }
}
