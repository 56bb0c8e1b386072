package com.obberix.space.view.cameras;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. Launches the manifest's launcher activity, lets the app's clock
 * run, starts each activity the app asks for as Android would, then prints the screen that shows
 * with its texts and writes target/screenshot.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        launch(launcherIntent());
        Activity shown = run(30);
        System.out.println("Screen: " + shown.getClass().getSimpleName() + "\n" + texts(shown.getWindow().getDecorView()));
        View root = shown.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /** The launcher intent, with the lifecycle-process provider set up as Android does before the app runs. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The activities shown, the one on top first, each driven through its controller as Android drives it. */
    private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Starts the intent's activity on top: the one it covers is paused and stopped, and destroyed if it is finishing. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.removeIf(controller -> controller.get().getApplication() != RuntimeEnvironment.getApplication());
        ActivityController<? extends Activity> covered = stack.peek();
        if (covered != null) {
            covered.pause();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (covered != null && covered.stop().get().isFinishing()) {
            stack.remove(covered.destroy());
        }
        return stack.peek().get();
    }

    /** When the activity on top has finished, resumes the one it uncovers and destroys it, as Android does; returns the top. */
    public static Activity uncover() {
        ActivityController<? extends Activity> top = stack.peek();
        if (stack.size() > 1 && top.get().isFinishing()) {
            stack.pop().pause();
            stack.peek().restart().resume();
            top.stop().destroy();
        }
        return stack.peek().get();
    }

    /**
     * Runs the app's clock for the given seconds (and the background threads for as long), starting
     * every activity the app starts and closing each that finishes; returns the activity on top.
     */
    public static Activity run(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
            uncover();
        }
        return stack.peek().get();
    }

    /** The visible texts of a view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
