/*
 * Drives the app under Robolectric from the main screen's category grid into the Selected_category
 * screen, using the provider that loaded_provider returns and its Room DAO. The test selects pages
 * so a Frag_cat view exists. It matches the grid's names to the provider's categories, then opens
 * the third tile and checks the screen's cameras, title, ad log, star, player launch and back
 * press. A second pass inserts seven cameras into category "2" and relaunches the same intent to
 * reach a tenth row. The rows helper waits for an exact adapter count and forces a tall layout so
 * every row has a bound view holder.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.camera_named;
import static com.obberix.space.view.cameras.TestSupport.started;
import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.off_main;
import static com.obberix.space.view.cameras.TestSupport.run_clock;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obberix.space.view.cameras.Activity.Selected_category;
import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Database.Cameras;
import com.obberix.space.view.cameras.Frag.Frag_cat;
import com.obberix.space.view.cameras.Player.PlayerActivity;
import com.obberix.space.view.cameras.models.CameraInfo;
import com.obberix.space.view.cameras.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The categories tab (Frag_cat) and the Selected_category screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    // The grid names every category; a tapped one opens with its own cameras, name and native-ad request; its rows, the tenth too, open the player and star; back finishes.
    @Test
    public void a_tapped_category_lists_its_cameras_which_open_the_player_or_star() throws Exception {
        TranslationsProvider provider = loaded_provider();
        AppCompatActivity main = (AppCompatActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), activity_main.class));
        ViewPager pager = main.findViewById(R.id.pager);
        // Pages 1 and 2 are selected in turn, each followed by one clock run, so the Frag_cat
        // lookup below can find a fragment with a view; findFirst().get() throws if there is none.
        for (int page = 1; page <= 2; page++) {
            pager.setCurrentItem(page);
            run_clock(1);
        }
        View grid = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Frag_cat).findFirst().get().getView();
        // The grid must end up with exactly three categories, because rows waits for an equal
        // count, not a minimum.
        List<View> categories = rows(grid.findViewById(R.id.cams), 3);
        // The comparison is on lists, so the grid has to show the provider's category names in the
        // same order, not just the same set.
        assertEquals(provider.getCategories().stream().map(Category::getName).collect(Collectors.toList()), texts(categories, R.id.cat_name));

        // The tile at index 2 must start an intent whose EXTRA_ID is 2, so in this data a tile's
        // position and its category id coincide.
        categories.get(2).performClick();
        Intent opened = started(Selected_category.class);
        assertEquals(2, opened.getIntExtra("EXTRA_ID", -1));
        // Logs are cleared before the launch so the native-ad wait below sees only this screen's
        // entries.
        ShadowLog.clear();
        Activity category = StartApp.launch(opened);
        // Camera categories are strings, so the filter compares with "2". Both lists are sorted
        // because only the set of names is asserted here, not the screen's row order.
        List<String> own = provider.getAllCams().stream().filter(cam -> cam.getCategory().equals("2"))
                .map(CameraInfo::getName).sorted().collect(Collectors.toList());
        List<View> cams = rows(category.findViewById(R.id.cams), own.size());
        List<String> shown = texts(cams, R.id.place);
        assertEquals(own, shown.stream().sorted().collect(Collectors.toList()));
        // The title for id 2 is asserted as the literal "Animals", not read back from the
        // provider.
        assertEquals("Animals", ((TextView) category.findViewById(R.id.tt)).getText().toString());
        // Passes only once some log under that tag contains "notloaded error", which shows the
        // screen made its native-ad request.
        wait_for(() -> ShadowLog.getLogsForTag("NAtiveAddLOadwed").stream().anyMatch(log -> log.msg.contains("notloaded error")));

        // The camera is looked up by the name shown in row 1, since rows need not follow provider
        // order. The favourite must match on both id and category, the category being stored as
        // its type.
        CameraInfo starred = camera_named(provider.getAllCams(), shown.get(1));
        cams.get(1).findViewById(R.id.more_option).performClick();
        wait_for(() -> provider.get_fav().stream().anyMatch(fav -> fav.getId().equals(starred.getId()) && fav.getType().equals(starred.getCategory())));

        CameraInfo tapped = camera_named(provider.getAllCams(), shown.get(2));
        cams.get(2).performClick();
        Intent player = started(PlayerActivity.class);
        assertEquals(tapped.getLink(), player.getStringExtra("link"));
        assertEquals(tapped.getName(), player.getStringExtra("name"));
        assertEquals(tapped.getCountry(), player.getStringExtra("country"));
        // PlayerActivity.adapter_cams has to equal the rows in their shown order, unsorted.
        assertEquals(shown, PlayerActivity.adapter_cams.stream().map(CameraInfo::getName).collect(Collectors.toList()));

        ((Selected_category) category).backpress(category.findViewById(R.id.tt));
        assertTrue(category.isFinishing());

        // With more than nine cameras in the category, a tap on the tenth row opens that row's camera.
        String picture = provider.getAllCams().get(0).getImage();
        // Room refuses queries on the main thread by default, so the inserts run through off_main.
        // They add seven cameras, ids "11" to "17", all in category "2" and sharing the first
        // camera's image.
        off_main(() -> {
            for (int i = 11; i <= 17; i++) {
                provider.getdatabase_instance().productDao().insertCam(new Cameras("Extra " + i,
                        "https://cams.example.com/extra-" + i, "", "Maun, Botswana", "-19.98,23.42", "" + i, "2", picture));
            }
            return null;
        });
        // rows expects exactly ten, so category "2" must have held three cameras before the seven
        // inserts; the launch is a fresh one of the intent opened earlier.
        List<View> ten = rows(StartApp.launch(opened).findViewById(R.id.cams), 10);
        ten.get(9).performClick();
        // Index 9 is the tenth row, and its shown name must be the name extra of the player it
        // starts.
        assertEquals(texts(ten, R.id.place).get(9), started(PlayerActivity.class).getStringExtra("name"));
    }

    /** The list's rows once it holds that many, laid out tall enough to bind them all. */
    private static List<View> rows(RecyclerView list, int count) throws InterruptedException {
        wait_for(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Measuring and laying out at 480 by 20000 pixels lets RecyclerView bind every row, not
        // just a screen's worth. Without it, findViewHolderForAdapterPosition returns null for
        // rows that are not laid out, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Every row must hold a TextView with the given id; otherwise the cast or the getText call
     * fails.
     */
    private static List<String> texts(List<View> rows, int id) {
        return rows.stream().map(row -> ((TextView) row.findViewById(id)).getText().toString()).collect(Collectors.toList());
    }
}
