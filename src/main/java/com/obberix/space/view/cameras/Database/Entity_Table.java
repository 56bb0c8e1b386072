package com.obberix.space.view.cameras.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite: id is the camera's id, type its category id.
 */
@Entity
public class Entity_Table {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    private String id;
    private String type;

    public Entity_Table(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
