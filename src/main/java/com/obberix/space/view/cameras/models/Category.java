/*
 * Pairs a category id and name with the list of its cameras; neither constructor sets that list,
 * so it stays null until setCameraInfoList is called.
 */
package com.obberix.space.view.cameras.models;

import java.util.List;

public class Category {
    private String id;
    private String name;
    private List<CameraInfo> cameraInfoList;

    public Category() {
    }

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public void setCameraInfoList(List<CameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }
}
