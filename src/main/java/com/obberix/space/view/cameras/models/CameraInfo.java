/*
 * Holds one camera's data as plain mutable properties, with an empty constructor and one that sets
 * all eight fields.
 */
package com.obberix.space.view.cameras.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * One camera as the screens show it. image holds the preview picture as Base64 text.
 */
public class CameraInfo {
    private String name;
    /**
     * The address that PlayerActivity loads in its WebView; the list screens pass it as the "link"
     * extra.
     */
    private String link;
    private String imageUrl;
    /**
     * A place string such as "Tokyo, Japan", shown as written; AllCamerasTest also uses it to pick
     * the flag.
     */
    private String country;
    private String id;
    /**
     * Saved with a favourite as its type; AllCamerasTest matches fav.getType() against it.
     */
    private String category;
    private LatLng latLng;
    /**
     * CameraDataTest decodes it with Base64.DEFAULT and expects a bitmap.
     */
    private String image;

    public CameraInfo() {
    }

    public CameraInfo(String name, String link, String imageUrl, String country, String id, String category, LatLng latLng, String image) {
        this.name = name;
        this.link = link;
        this.imageUrl = imageUrl;
        this.country = country;
        this.id = id;
        this.category = category;
        this.latLng = latLng;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
