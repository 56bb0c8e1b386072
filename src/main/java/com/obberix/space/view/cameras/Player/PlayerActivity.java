/*
 * Plays a camera link in a WebView and lists, under it, the cameras held in the static
 * adapter_cams. onCreate reads the link, name, country and orientation extras from the launching
 * Intent, plays that camera, then gives camsNativeAdapter a list built from adapter_cams with this
 * activity as its click listener. A tap comes back through itemClick, which looks the camera up by
 * position in adapter_cams itself and calls play again. The screen that starts the player has to
 * fill adapter_cams first.
 */
package com.obberix.space.view.cameras.Player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obberix.space.view.cameras.Adapter.camsNativeAdapter;
import com.obberix.space.view.cameras.R;
import com.obberix.space.view.cameras.models.CameraInfo;

import java.util.ArrayList;

/**
 * Plays one camera's link and lists the cameras the calling screen put in adapter_cams; a tap on
 * a row switches the player to that camera.
 */
public class PlayerActivity extends AppCompatActivity implements camsNativeAdapter.MyInterface {

    /**
     * Static, so it lives beyond this activity; its order decides which camera each adapter
     * position opens in itemClick.
     */
    public static ArrayList<CameraInfo> adapter_cams = new ArrayList<>();
    WebView player;
    TextView name, country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        player = findViewById(R.id.player_web);
        name = findViewById(R.id.player_name);
        country = findViewById(R.id.player_country);
        RecyclerView list = findViewById(R.id.player_list);

        // Keeps the orientation of the screen that opened the player.
        if (getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // JavaScript is on for the camera pages, and setting a plain WebViewClient makes links
        // load inside this WebView rather than in another app.
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebViewClient(new WebViewClient());
        // A missing extra comes back from getStringExtra as null and is passed on to play
        // unchanged.
        play(getIntent().getStringExtra("link"), getIntent().getStringExtra("name"), getIntent().getStringExtra("country"));

        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a new list of the same cameras, typed as Object, so later changes to
        // adapter_cams do not reach the adapter's own list.
        list.setAdapter(new camsNativeAdapter(this, new ArrayList<Object>(adapter_cams), this));
    }

    public void play(String link, String cam_name, String cam_country) {
        player.loadUrl(link);
        name.setText(cam_name);
        country.setText(cam_country);
    }

    @Override
    public void itemClick(int adapterPosition) {
        // adapterPosition is used as an index into adapter_cams; a position outside that list
        // throws IndexOutOfBoundsException.
        CameraInfo cam = adapter_cams.get(adapterPosition);
        play(cam.getLink(), cam.getName(), cam.getCountry());
    }
}
