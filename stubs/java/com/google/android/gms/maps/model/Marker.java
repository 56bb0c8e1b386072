// Stand-in for Google Maps' Marker.
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;

    /**
     * Reads the options live, unlike the library.
     */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
