/*
 * Room DAO over all four tables; Room generates ProductDao_Impl from these annotations, and
 * MyDatabase hands out one instance. Each method blocks and returns plain rows, lists or counts,
 * so calls belong off the main thread.
 */
package com.obberix.space.view.cameras.Database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProductDao {

    @Query("SELECT * FROM Entity_Table")
    List<Entity_Table> getAll();

    @Insert
    void insertAll(List<Entity_Table> products);

    @Delete(entity = Entity_Table.class)
    void deleteProduct(Entity_Table obj);

    /**
     * LIKE with no wildcard in the argument acts as a case-insensitive match for ASCII text; LIMIT
     * 1 returns the first match, or null when none exists.
     */
    @Query("SELECT * FROM Entity_Table WHERE id LIKE :id" +" LIMIT 1")
    Entity_Table findByName(String id);

    @Insert
    long insert(Entity_Table products);

    @Update
    public void update(Entity_Table repos);

    @Query("SELECT * FROM Categories")
    List<Categories> getAllCat();

    @Insert
    void insertCat(Categories category);

    /**
     * Returns null when no category's mId matches.
     */
    @Query("SELECT mName from Categories where mId LIKE :id LIMIT 1")
    String getCatName(String id);

    @Query("DELETE FROM Entity_Table WHERE uid = :id")
    public void deleteById(long id);

    @Query("DELETE FROM Categories" )
    void delete_cat();

    @Query("DELETE FROM Cameras" )
    void delete_cam();

    @Query("SELECT * FROM Cameras")
    List<Cameras> getAllCam();

    @Query("SELECT * FROM Cameras WHERE cat_id=:ID")
    List<Cameras> getCategoryCam(String ID);

    @Insert
    void insertCam(Cameras cameras);

    @Query("SELECT * FROM Cameras WHERE id LIKE :id AND cat_id LIKE :cat_id LIMIT 1")
    Cameras getfavCam(String id, String cat_id);

    @Query("delete FROM Entity_Table")
    void delete_fav();

    /**
     * Counts rows whose cat_id equals ID exactly, so it returns 0 when nothing matches.
     */
    @Query("SELECT COUNT(uId) FROM Cameras WHERE cat_id=:ID")
    int getNumberOfRowsForCat(String ID);

    @Insert
    void insertAll_Ads(List<Ads> ads);

    @Query("SELECT * FROM Ads")
    List<Ads> getAll_Ads();
}
