/*
 * Plain holder that pairs a list of arbitrary objects with a list of favorite CameraInfo entries.
 */
package com.obberix.space.view.cameras.adsModuleJavaV1;

import com.obberix.space.view.cameras.models.CameraInfo;

import java.util.ArrayList;

public class DataPlace {
    public ArrayList<Object> placesList;
    public ArrayList<CameraInfo> placesFavList;

    /**
     * Stores the given list references, not copies, so changes made through a caller's list appear
     * here and the reverse.
     */
    public DataPlace(ArrayList<Object> placesList, ArrayList<CameraInfo> placesFavList) {
        this.placesList = placesList;
        this.placesFavList = placesFavList;
    }


    public ArrayList<Object> getPlacesList() {
        return placesList;
    }

    public void setPlacesList(ArrayList<Object> placesList) {
        this.placesList = placesList;
    }

    public ArrayList<CameraInfo> getPlacesFavList() {
        return placesFavList;
    }

    public void setPlacesFavList(ArrayList<CameraInfo> placesFavList) {
        this.placesFavList = placesFavList;
    }
}
