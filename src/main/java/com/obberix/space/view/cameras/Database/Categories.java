package com.obberix.space.view.cameras.Database;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Categories {
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @Embedded
    private cat category;

    public Categories() {
        category=new cat();
    }

    /**
     * uid stays 0 here, so each insert gets a new key.
     */
    public Categories(String mId,String mName){
        category=new cat();
        this.category.setmId(mId);
        this.category.setmName(mName);
    }

    public cat getCategory() {
        return category;
    }

    public void setCategory(cat category) {
        this.category = category;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
