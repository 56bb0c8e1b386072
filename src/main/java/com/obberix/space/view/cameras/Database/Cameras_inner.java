/*
 * Holds one camera's text fields; Cameras embeds it, so each field is stored as a TEXT column of
 * the Cameras table. The fields are package-private, which lets the Cameras constructor fill them
 * directly, while code in other packages goes through the getters and setters.
 */
package com.obberix.space.view.cameras.Database;

import androidx.room.ColumnInfo;

public class Cameras_inner {
    String mName;
    String mLink;
    String mImageUrl;
    String country;
    String latLng;
    /**
     * id is a text column apart from the table's integer key uId; ProductDao.getfavCam matches it
     * with LIKE together with cat_id.
     */
    @ColumnInfo
    String id;
    String cat_id;
    String image;

    public String getmName() {
        return mName;
    }

    public String getId() {
        return id;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getCountry() {
        return country;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public String getmLink() {
        return mLink;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setmLink(String mLink) {
        this.mLink = mLink;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
