/*
 * Launches activity_main and taps the first row of its camera list. The player must show that
 * camera in its WebView, name and country views while the main screen drops to CREATED. The player
 * lists the cameras in PlayerActivity.adapter_cams, ten of them. Tapping the third row switches
 * playback to that camera. Finishing the player must bring StartApp.uncover back to main, now
 * RESUMED, with the player destroyed.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.started;
import static com.obberix.space.view.cameras.TestSupport.row_names;
import static com.obberix.space.view.cameras.TestSupport.camera_named;
import static com.obberix.space.view.cameras.TestSupport.loaded_provider;
import static com.obberix.space.view.cameras.TestSupport.wait_for;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Player.PlayerActivity;
import com.obberix.space.view.cameras.models.CameraInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The player plays the tapped camera, lists the cameras it was handed, and switches to a listed one when tapped;
 * the main screen under it is stopped, and resumed when the player closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void player_plays_the_tapped_camera_lists_the_others_and_switches_on_a_tap() throws Exception {
        List<CameraInfo> cameras = loaded_provider().getAllCams();
        AppCompatActivity main = (AppCompatActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), activity_main.class));
        RecyclerView all_cams = main.findViewById(R.id.cams);
        // Waits until ten rows exist and the first has a bound name, because row_names can give
        // null for a row not yet bound.
        wait_for(() -> row_names(all_cams).size() == 10 && row_names(all_cams).get(0) != null);
        CameraInfo first = camera_named(cameras, row_names(all_cams).get(0));
        all_cams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.data).performClick();

        Intent intent = started(PlayerActivity.class);
        Activity player = StartApp.launch(intent);
        assert_playing(player, first);
        // CREATED means the main screen is stopped while the player covers it.
        assertEquals(Lifecycle.State.CREATED, main.getLifecycle().getCurrentState());

        RecyclerView list = player.findViewById(R.id.player_list);
        // Scrolling makes sure row 2 is bound before its name and view are read.
        list.scrollToPosition(2);
        wait_for(() -> row_names(list).size() == 10 && row_names(list).get(2) != null);
        CameraInfo third = PlayerActivity.adapter_cams.get(2);
        assertEquals(10, PlayerActivity.adapter_cams.size());
        assertEquals(third.getName(), row_names(list).get(2));
        // The third camera must differ from the first, or the switch below would prove nothing.
        assertNotEquals(first.getName(), third.getName());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.data).performClick();
        assert_playing(player, third);

        player.finish();
        assertEquals(main, StartApp.uncover());
        assertEquals(Lifecycle.State.RESUMED, main.getLifecycle().getCurrentState());
        assertTrue(player.isDestroyed());
    }

    private static void assert_playing(Activity player, CameraInfo cam) {
        // Playback is judged by the last URL the WebView loaded, which must be the camera's link.
        assertEquals(cam.getLink(), shadowOf((WebView) player.findViewById(R.id.player_web)).getLastLoadedUrl());
        assertEquals(cam.getName(), ((TextView) player.findViewById(R.id.player_name)).getText().toString());
        assertEquals(cam.getCountry(), ((TextView) player.findViewById(R.id.player_country)).getText().toString());
    }
}
