/*
 * Drives the all-cameras tab of activity_main on the loaded sample data and checks each bound row
 * against the provider's cameras, matching them by the text in the row's place view. rows waits
 * until the list's adapter holds ten items, then lays the RecyclerView out tall so that all ten
 * holders exist. camera, shown and names turn rows and cameras into values that can be compared.
 * The single test stars a row, taps rows to open PlayerActivity, pulls to refresh and pages the
 * ViewPager away and back, checking throughout that the provider's own list keeps its order.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.camera_named;
import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.run_clock;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Frag.Frag_allCam;
import com.obberix.space.view.cameras.Player.PlayerActivity;
import com.obberix.space.view.cameras.models.CameraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The all-cameras tab (Frag_allCam) inside activity_main. */
@RunWith(RobolectricTestRunner.class)
public class AllCamerasTest {

    /**
     * Expected flag drawable for each country string in the sample data; a camera whose country is
     * missing here makes FLAGS.get return null and intValue throw.
     */
    private static final Map<String, Integer> FLAGS = Map.of("New York, United States", R.drawable.usa,
            "Arizona, United States", R.drawable.usa, "Tokyo, Japan", R.drawable.jp, "London, United Kingdom", R.drawable.uk,
            "Flamborough, United Kingdom", R.drawable.uk, "Ontario, Canada", R.drawable.ca, "Chamonix, France", R.drawable.fr,
            "Key West, FL", R.drawable.fl, "Maun, Botswana", R.drawable.bn);

    // Rows show every camera with its flag; star, tap (tenth row too) and pull act on the row shown; a page round trip keeps the lists, and each new view hides "load more".
    @Test
    public void rows_show_every_camera_and_star_tap_and_pull_act_on_the_row_shown() throws Exception {
        TranslationsProvider provider = loaded_provider();
        // Taken before any interaction, so the end of the test can show that reshuffling the rows
        // never reorders the provider's list.
        List<String> provided = names(provider.getAllCams());
        AppCompatActivity main = (AppCompatActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), activity_main.class));
        List<View> rows = rows(main);
        for (View row : rows) {
            CameraInfo cam = camera(provider, row);
            assertEquals(cam.getCountry(), ((TextView) row.findViewById(R.id.country)).getText().toString());
            assertEquals(cam.getName(), FLAGS.get(cam.getCountry()).intValue(),
                    shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
            assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
        }
        // Ten rows whose distinct cameras number as many as the provider holds means every camera
        // appears once and none repeats.
        assertEquals(provided.size(), rows.stream().map(row -> camera(provider, row)).distinct().count());
        // Checks that the list's native ad slot logged its failure to load.
        assertTrue(ShadowLog.getLogsForTag("NAtiveAddLOadwed").stream().anyMatch(log -> log.msg.contains("notloaded error")));

        // The camera is resolved before the click, so the check does not depend on what the row
        // shows afterwards.
        CameraInfo starred = camera(provider, rows.get(4));
        rows.get(4).findViewById(R.id.more_option).performClick();
        // The favourite is polled for by id and by a type equal to the camera's category; a total
        // of one then shows the click added nothing else.
        wait_for(() -> provider.get_fav().stream().anyMatch(fav -> fav.getId().equals(starred.getId()) && fav.getType().equals(starred.getCategory())));
        assertEquals(1, provider.get_fav().size());

        // Index 9 is the last of the ten rows; it is bound only because rows lays the list out
        // tall.
        tap_opens_its_camera(main, provider, rows, 9);

        List<String> shown = shown(rows);
        pull(main.findViewById(R.id.swipeContainer));
        // Rows are fetched again after the refresh, because it rebinds them; a different order of
        // names shows that the pull reshuffled them.
        rows = rows(main);
        assertNotEquals("a pull reshuffles the rows", shown, shown(rows));
        tap_opens_its_camera(main, provider, rows, 2);

        ViewPager pager = main.findViewById(R.id.pager);
        // Moving two pages away from the tab and back must still leave every camera shown exactly
        // once.
        for (int page : new int[] {1, 2, 1, 0}) {
            pager.setCurrentItem(page);
            run_clock(1);
        }
        assertEquals(provided.size(), rows(main).stream().map(row -> camera(provider, row)).distinct().count());
        assertEquals("the provider's list keeps its order", provided, names(provider.getAllCams()));

        // Each new view of the tab pages its list from the start and hides its "load more" sign.
        run_clock(2);
        assertEquals(View.GONE, frag(main).getView().findViewById(R.id.load_more).getVisibility());
        // Jumping to page 2 without animation and back gives the tab a new view; after three clock
        // units its load-more sign must again be hidden.
        pager.setCurrentItem(2, false);
        run_clock(1);
        pager.setCurrentItem(0, false);
        run_clock(3);
        assertEquals(View.GONE, frag(main).getView().findViewById(R.id.load_more).getVisibility());
    }

    /**
     * Taps the given row and checks that the started intent targets PlayerActivity with that
     * camera's link, name and country, and that adapter_cams lists the rows in the order shown.
     */
    private static void tap_opens_its_camera(AppCompatActivity main, TranslationsProvider provider, List<View> rows, int row) throws Exception {
        CameraInfo cam = camera(provider, rows.get(row));
        rows.get(row).performClick();
        // peek leaves the intent queued while waiting; get then takes it.
        wait_for(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cam.getLink(), next.getStringExtra("link"));
        assertEquals(cam.getName(), next.getStringExtra("name"));
        assertEquals(cam.getCountry(), next.getStringExtra("country"));
        assertEquals(shown(rows), names(PlayerActivity.adapter_cams));
    }

    /** The ten rows of the all-cameras list, laid out tall enough to bind them all. */
    private static List<View> rows(AppCompatActivity main) throws InterruptedException {
        Frag_allCam frag = frag(main);
        wait_for(() -> frag.getView() != null && ((RecyclerView) frag.getView().findViewById(R.id.cams)).getAdapter() != null
                && ((RecyclerView) frag.getView().findViewById(R.id.cams)).getAdapter().getItemCount() == 10);
        RecyclerView list = frag.getView().findViewById(R.id.cams);
        // EXACTLY specs force a 480 by 20000 size whatever the parent allows, so all ten rows fit
        // and findViewHolderForAdapterPosition finds a holder for each of positions 0 to 9.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static Frag_allCam frag(AppCompatActivity main) {
        // get() throws NoSuchElementException if the tab's fragment is not attached.
        return (Frag_allCam) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Frag_allCam).findFirst().get();
    }

    /** Pulls the list down by touch; Robolectric draws no frames, so the spinner's animation is ended by two draws. */
    private static void pull(SwipeRefreshLayout swipe) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // A press at y 10, seven moves in 60-pixel steps from 40 to 400, and a release at 400 make
        // the drag; every event shares one timestamp.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        swipe.getChildAt(1).getAnimation().setDuration(0);
        for (int frame = 0; frame < 2; frame++) {
            swipe.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        // Lets the work posted by the refresh run before the rows are read again.
        run_clock(2);
    }

    private static CameraInfo camera(TranslationsProvider provider, View row) {
        // Finds the row's camera from its place text, so camera names in the sample data must
        // differ for the match to be exact.
        return camera_named(provider.getAllCams(), ((TextView) row.findViewById(R.id.place)).getText().toString());
    }

    private static List<String> shown(List<View> rows) {
        return rows.stream().map(row -> ((TextView) row.findViewById(R.id.place)).getText().toString()).collect(Collectors.toList());
    }

    private static List<String> names(List<CameraInfo> cams) {
        return cams.stream().map(CameraInfo::getName).collect(Collectors.toList());
    }
}
