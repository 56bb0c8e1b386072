package com.obberix.space.view.cameras.Database;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Cameras {
    @PrimaryKey(autoGenerate = true)
    public int uId;

    @Embedded
    private Cameras_inner camera;

    public Cameras() {
        camera=new Cameras_inner();
    }

    /**
     * uId is left at 0 here, so Room generates the key when the row is inserted.
     */
    public Cameras(String mName, String mLink, String mImageUrl, String country, String latLng, String id, String cat_id,String image) {
        camera=new Cameras_inner();
        this.camera.mName = mName;
        this.camera.mLink = mLink;
        this.camera.mImageUrl = mImageUrl;
        this.camera.country = country;
        this.camera.latLng = latLng;
        this.camera.id = id;
        this.camera.cat_id = cat_id;
        this.camera.image=image;
    }

    public Cameras_inner getCamera() {
        return this.camera;
    }

    public void setCamera(Cameras_inner camera) {
        this.camera = camera;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }
}
