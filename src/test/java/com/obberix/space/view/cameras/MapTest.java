/*
 * Checks the map page of activity_main against the provider's cameras. show_map selects page 1,
 * waits for the map and its markers, and checks one marker per camera. It requires exactly one
 * marker, the one titled Mallory Square, to be shifted north from its camera's position, and
 * returns that title. The test pages away until the map view is gone, then shows it again and
 * expects the same marker moved. tap clicks a marker's view by its title and checks the popup's
 * name, country, flag and image; the popup's buttons are then used to favourite the camera, open
 * the player and close.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.camera_named;
import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.run_clock;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Player.PlayerActivity;
import com.obberix.space.view.cameras.models.CameraInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The map tab (Frag_googleMap) inside activity_main. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    // One marker per camera, the second on a shared spot moved apart, also once the page is made anew; a tapped marker's popup views, hearts and closes its own camera.
    @Test
    public void markers_open_their_camera_popup_whose_buttons_act_on_it() throws Exception {
        TranslationsProvider provider = loaded_provider();
        Activity main = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), activity_main.class));
        ViewPager pager = main.findViewById(R.id.pager);
        // The title returned here is compared after the map page is rebuilt, so the marker chosen
        // for moving must stay the same.
        String moved = show_map(pager, provider);
        pager.setCurrentItem(2);
        run_clock(1);
        pager.setCurrentItem(3);
        run_clock(1);
        // After pages 2 and 3 are selected, no mapView may be left in the activity, which shows
        // the pager destroyed the map page.
        assertNull("the pager dropped the map page", main.findViewById(R.id.mapView));
        assertEquals(moved, show_map(pager, provider));
        MapView map_view = main.findViewById(R.id.mapView);

        // This camera's popup is expected to show the R.drawable.uk flag.
        CameraInfo cliffs = camera_named(provider.getAllCams(), "Flamborough Seabird Cliffs");
        Dialog popup = tap(map_view, provider, cliffs.getName(), R.drawable.uk);
        popup.findViewById(R.id.add_to_fav).performClick();
        wait_for(() -> provider.get_fav().stream().anyMatch(fav -> fav.getId().equals(cliffs.getId()) && fav.getType().equals(cliffs.getCategory())));
        popup.findViewById(R.id.view).performClick();
        assertFalse(popup.isShowing());
        // The player may start after the click returns, so the test waits until a started intent
        // can be peeked.
        wait_for(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(cliffs.getLink(), player.getStringExtra("link"));
        assertEquals(cliffs.getName(), player.getStringExtra("name"));
        assertEquals(cliffs.getCountry(), player.getStringExtra("country"));
        // Opened from the map, the player's list is all of the provider's cameras in provider
        // order.
        assertEquals(new ArrayList<>(provider.getAllCams()), PlayerActivity.adapter_cams);

        popup = tap(map_view, provider, moved, R.drawable.fl);
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    /** Shows the map page and checks its markers: one per camera, only the second on a shared spot moved, 1 km north; returns its title. */
    private static String show_map(ViewPager pager, TranslationsProvider provider) throws Exception {
        pager.setCurrentItem(1);
        run_clock(1);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) pager.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        // At least ten markers must exist before the exact set of titles is checked below.
        wait_for(() -> map[0] != null && map[0].getMarkers().size() >= 10);
        run_clock(1);
        List<Marker> markers = map[0].getMarkers();
        assertEquals(provider.getAllCams().stream().map(CameraInfo::getName).sorted().collect(Collectors.toList()),
                markers.stream().map(Marker::getTitle).sorted().collect(Collectors.toList()));
        // A marker counts as moved when its position differs from its camera's LatLng. Exactly one
        // must, and its title must start with "Mallory Square".
        List<Marker> moved = markers.stream()
                .filter(marker -> !marker.getPosition().equals(camera_named(provider.getAllCams(), marker.getTitle()).getLatLng())).collect(Collectors.toList());
        assertEquals(1, moved.size());
        assertTrue(moved.get(0).getTitle().startsWith("Mallory Square"));
        LatLng spot = camera_named(provider.getAllCams(), moved.get(0).getTitle()).getLatLng();
        // Only the latitude changes, by 0.008885 within a tolerance of 1e-6; the longitude must be
        // exactly the camera's.
        assertEquals(spot.latitude + 0.008885, moved.get(0).getPosition().latitude, 1e-6);
        assertEquals(spot.longitude, moved.get(0).getPosition().longitude, 0);
        return moved.get(0).getTitle();
    }

    /** Taps the marker of that title and checks that its popup shows that camera. */
    private static Dialog tap(MapView map_view, TranslationsProvider provider, String title, int flag) {
        ArrayList<View> found = new ArrayList<>();
        // Marker views are found in the map view's hierarchy by their title text, and the first
        // match is clicked.
        map_view.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(title, ((TextView) popup.findViewById(R.id.place)).getText().toString());
        assertEquals(camera_named(provider.getAllCams(), title).getCountry(), ((TextView) popup.findViewById(R.id.country)).getText().toString());
        // The flag is identified by the drawable resource it was created from.
        assertEquals(flag, shadowOf(((ImageView) popup.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        // The camera image must have been decoded into a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) popup.findViewById(R.id.img)).getDrawable()).getBitmap());
        return popup;
    }
}
