/*
 * Room database over four entity tables at schema version 1, reached through its one ProductDao.
 */
package com.obberix.space.view.cameras.Database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Entity_Table.class, Categories.class, Cameras.class, Ads.class}, version = 1, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
    public abstract ProductDao productDao();
}
