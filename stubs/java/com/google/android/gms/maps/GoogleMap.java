// Stand-in for Google Maps' GoogleMap: keeps its markers and shows each as a tappable text view with its title.
package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final ViewGroup markerViews;
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private CameraUpdate camera;

    GoogleMap(ViewGroup markerViews) {
        this.markerViews = markerViews;
    }

    /**
     * Unlike the library, each marker also becomes a text view titled, tagged and described by its
     * title; tapping it calls the listener, whose result is ignored.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        TextView view = new TextView(markerViews.getContext());
        view.setText(options.getTitle());
        view.setTag(options.getTitle());
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(v -> {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(marker);
            }
        });
        markerViews.addView(view);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * Only stored; nothing moves.
     */
    public void animateCamera(CameraUpdate update) {
        this.camera = update;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
