/*
 * Room table row holding an ad's name and id under an auto-assigned uid.
 */
package com.obberix.space.view.cameras.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Ads {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    public String name;
    public String id;
}
