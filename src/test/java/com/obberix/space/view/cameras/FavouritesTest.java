/*
 * Drives favourites through the provider, the main screen's Frag_fav page and the activity_fav
 * screen, and checks the stored rows with a separate Room instance on the "Favourite" database.
 * The add, list, player and removal steps share one provider and one database, so each step starts
 * from the previous step's favourites. Removals go through answer_removal, whose negative button
 * reads "Yes". fav_page walks the pager forward to page 3 so the favourites fragment exists, and
 * remove_first_row_then_tap_it checks that a removed row's views take no further action. A
 * favourite whose camera is not in the data, "99", stays stored but is never listed.
 */
package com.obberix.space.view.cameras;

import static android.os.Looper.getMainLooper;
import static com.obberix.space.view.cameras.TestSupport.started;
import static com.obberix.space.view.cameras.TestSupport.row_names;
import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.off_main;
import static com.obberix.space.view.cameras.TestSupport.run_clock;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.obberix.space.view.cameras.Activity.activity_fav;
import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Database.Entity_Table;
import com.obberix.space.view.cameras.Database.MyDatabase;
import com.obberix.space.view.cameras.Frag.Frag_fav;
import com.obberix.space.view.cameras.Player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Favourites are added once, listed on the favourites page and screen, open the player, and go only after "Yes", for good, each row its own. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void favourite_added_once_is_listed_opens_player_and_removal_asks_and_lasts() throws Exception {
        TranslationsProvider provider = loaded_provider();
        activity_main main = (activity_main) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), activity_main.class));
        View page = fav_page(main);
        // With nothing added yet, the page shows its no_fav view.
        wait_for(() -> page.findViewById(R.id.no_fav).getVisibility() == View.VISIBLE);

        // The same pair is added twice but must be stored once. The wait expects get_fav to list
        // the newest, "8", first, while saved_ids reads the rows in insert order, "1" then "8".
        provider.add_to_fav("1", "0");
        provider.add_to_fav("1", "0");
        provider.add_to_fav("8", "2");
        wait_for(() -> provider.get_fav().size() == 2 && provider.get_fav().get(0).getId().equals("8"));
        assertEquals(List.of("1", "8"), saved_ids());

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        run_clock(1);
        RecyclerView list = fav_page(main).findViewById(R.id.cams);
        // Okavango Waterhole is camera "8" of category "2" and Times Square is camera "1" of
        // category "0", listed newest first.
        wait_for(() -> row_names(list).equals(List.of("Okavango Waterhole", "Times Square")));
        assertEquals(View.GONE, page.findViewById(R.id.no_fav).getVisibility());

        main.findViewById(R.id.open_fav).performClick();
        RecyclerView screen_list = StartApp.launch(started(activity_fav.class)).findViewById(R.id.cams);
        wait_for(() -> row_names(screen_list).equals(List.of("Okavango Waterhole", "Times Square")));
        // Row 1 is Times Square, so its data view must start the player with that camera's link,
        // name and country.
        screen_list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.data).performClick();
        Intent player = started(PlayerActivity.class);
        assertEquals("https://cams.example.com/times-square", player.getStringExtra("link"));
        assertEquals("Times Square", player.getStringExtra("name"));
        assertEquals("New York, United States", player.getStringExtra("country"));

        // The positive button is labelled "No", so this answer keeps both rows and both stored
        // favourites.
        answer_removal(list, DialogInterface.BUTTON_POSITIVE);
        run_clock(1);
        assertEquals(List.of("Okavango Waterhole", "Times Square"), row_names(list));
        assertEquals(2, provider.get_fav().size());

        // The negative button is "Yes", so row 0, Okavango Waterhole, goes from both the list and
        // the database.
        answer_removal(list, DialogInterface.BUTTON_NEGATIVE);
        wait_for(() -> provider.get_fav().size() == 1 && row_names(list).equals(List.of("Times Square")));
        assertEquals(List.of("1"), saved_ids());

        // Removing the last row brings no_fav back and leaves no rows stored.
        answer_removal(list, DialogInterface.BUTTON_NEGATIVE);
        wait_for(() -> page.findViewById(R.id.no_fav).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), saved_ids());

        // A favourite whose camera has left the data is not listed. Removing a row listed after it
        // removes that row's favourite, and a row fading out after its removal takes no tap.
        provider.add_to_fav("1", "0");
        provider.add_to_fav("8", "2");
        // "99" has no camera in the data, so it makes the third stored favourite while only two
        // rows are listed.
        provider.add_to_fav("99", "0");
        wait_for(() -> provider.get_fav().size() == 3);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        run_clock(1);
        fav_page(main);
        wait_for(() -> row_names(list).equals(List.of("Okavango Waterhole", "Times Square")));
        // Row 0 is Okavango Waterhole ("8"); after its removal the stored ids are "1" and "99",
        // with only Times Square listed.
        remove_first_row_then_tap_it(list);
        wait_for(() -> provider.get_fav().size() == 2 && row_names(list).equals(List.of("Times Square")));
        assertEquals(List.of("1", "99"), saved_ids());

        // The standalone screen also skips "99". Once Times Square is removed, it shows no_fav
        // even though "99" is still stored.
        activity_fav screen = (activity_fav) StartApp.launch(new Intent(main, activity_fav.class));
        RecyclerView rows = screen.findViewById(R.id.cams);
        wait_for(() -> row_names(rows).equals(List.of("Times Square")));
        remove_first_row_then_tap_it(rows);
        wait_for(() -> screen.findViewById(R.id.no_fav).getVisibility() == View.VISIBLE);
        assertEquals(List.of("99"), saved_ids());
    }

    /**
     * After "Yes", the main looper is idled so the removal is handled. The old row's data and star
     * views are then clicked, and assertSame shows that no new dialog was opened by the star
     * click.
     */
    private static void remove_first_row_then_tap_it(RecyclerView list) {
        View removed = list.findViewHolderForAdapterPosition(0).itemView;
        AlertDialog dialog = answer_removal(list, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(getMainLooper()).idle();
        removed.findViewById(R.id.data).performClick();
        removed.findViewById(R.id.more_option).performClick();
        assertSame("no second removal is asked", dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Selects each page after the current one up to page 3, running the clock after each, so the
     * pages along the way get created. If the pager is already past page 3 it selects nothing. It
     * returns the first Frag_fav view found and fails if there is none.
     */
    private static View fav_page(activity_main main) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.pager);
        for (int next = pager.getCurrentItem() + 1; next <= 3; next++) {
            pager.setCurrentItem(next);
            run_clock(1);
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Frag_fav) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no favourites page");
    }

    /**
     * Opens the dialog from row 0's star and checks its message. It also checks the button's
     * label, "Yes" for BUTTON_NEGATIVE and "No" for any other button, before clicking it.
     */
    private static AlertDialog answer_removal(RecyclerView list, int button) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_option).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove from favourites?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? "Yes" : "No", dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        return dialog;
    }

    private static List<String> saved_ids() throws Exception {
        // A second Room instance on the same "Favourite" database reads what is stored, apart from
        // the provider's own instance, and is closed in finally.
        MyDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyDatabase.class, "Favourite").build();
        try {
            List<String> ids = new ArrayList<>();
            for (Entity_Table favourite : off_main(() -> database.productDao().getAll())) {
                ids.add(favourite.getId());
            }
            return ids;
        } finally {
            database.close();
        }
    }
}
