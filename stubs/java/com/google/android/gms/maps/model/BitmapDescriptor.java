// Stand-in for Google Maps' BitmapDescriptor: the stand-in map does not draw icons.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
