/*
 * Opens the app's Room database, named "Favourite", and runs ProductDao calls through off_main,
 * because Room refuses main-thread queries by default. The first test inserts categories and
 * cameras, then checks that a category's cameras come back with every column, that names and row
 * counts per category are right, and that unknown ids give null or zero. The second test finds a
 * camera by its id and category, then inserts, deletes and clears Entity_Table favourites. open
 * builds a new DAO before each test.
 */
package com.obberix.space.view.cameras;

import static com.obberix.space.view.cameras.TestSupport.off_main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.obberix.space.view.cameras.Database.Cameras;
import com.obberix.space.view.cameras.Database.Cameras_inner;
import com.obberix.space.view.cameras.Database.Categories;
import com.obberix.space.view.cameras.Database.Entity_Table;
import com.obberix.space.view.cameras.Database.MyDatabase;
import com.obberix.space.view.cameras.Database.ProductDao;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database as TranslationsProvider opens it, through ProductDao off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Set by open before each test. The database it came from is neither kept nor closed here.
     */
    ProductDao dao;

    @Before
    public void open() {
        dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyDatabase.class, "Favourite").build().productDao();
    }

    @Test
    public void categories_and_cameras_read_back_with_their_columns() throws Exception {
        // Of the three cameras, two have category id "0", so getCategoryCam("0") must return
        // exactly those two.
        List<Cameras> cameras = off_main(() -> {
            dao.insertCat(new Categories("0", "Cities"));
            dao.insertCat(new Categories("1", "Nature"));
            // The asserted column order of the Cameras constructor is name, link, image URL,
            // country, lat-lng, id, category id and image; the image may be null, as on the next
            // two inserts.
            dao.insertCam(new Cameras("Times Square", "https://t", "file://t.jpg", "New York", "40.7,-73.9", "1", "0", "aW1n"));
            dao.insertCam(new Cameras("Shibuya", "https://s", "file://s.jpg", "Japan", "35.6,139.7", "2", "0", null));
            dao.insertCam(new Cameras("Niagara", "https://n", "file://n.jpg", "Canada", "43.0,-79.0", "3", "1", null));
            return dao.getCategoryCam("0");
        });
        assertEquals(2, cameras.size());
        Cameras_inner first = cameras.get(0).getCamera();
        // The test relies on Times Square, the first camera inserted into "0", coming back first.
        assertEquals(Arrays.asList("Times Square", "https://t", "file://t.jpg", "New York", "40.7,-73.9", "1", "0", "aW1n"),
                Arrays.asList(first.getmName(), first.getmLink(), first.getmImageUrl(), first.getCountry(), first.getLatLng(),
                        first.getId(), first.getCat_id(), first.getImage()));
        // Index 1 must be Nature, the second category inserted.
        Categories nature = off_main(dao::getAllCat).get(1);
        assertEquals(Arrays.asList("1", "Nature"), Arrays.asList(nature.getCategory().getmId(), nature.getCategory().getmName()));
        assertEquals("Nature", off_main(() -> dao.getCatName("1")));
        // An id with no category gives null rather than throwing.
        assertNull(off_main(() -> dao.getCatName("7")));
        // Expected values: 3 cameras in all, 2 in category "0", 1 in "1" and 0 in the unknown "7".
        assertEquals(Arrays.asList(3, 2, 1, 0), off_main(() -> Arrays.asList(dao.getAllCam().size(),
                dao.getNumberOfRowsForCat("0"), dao.getNumberOfRowsForCat("1"), dao.getNumberOfRowsForCat("7"))));
    }

    @Test
    public void favourites_are_found_by_camera_and_deleted() throws Exception {
        off_main(() -> {
            dao.insertCam(new Cameras("Shibuya", "https://s", "file://s.jpg", "Japan", "35.6,139.7", "2", "0", null));
            dao.insertCam(new Cameras("Niagara", "https://n", "file://n.jpg", "Canada", "43.0,-79.0", "2", "1", null));
            return null;
        });
        // Both cameras have id "2", so only the category tells them apart. getfavCam takes the id
        // and then the category, and with the two swapped ("1", "2") it finds nothing.
        assertEquals("Niagara", off_main(() -> dao.getfavCam("2", "1")).getCamera().getmName());
        assertNull(off_main(() -> dao.getfavCam("1", "2")));

        Entity_Table kept = new Entity_Table("2", "0");
        Entity_Table removed = new Entity_Table("2", "1");
        // insert returns the new row id as a Long. It is narrowed to int and stored as removed's
        // uid, so the delete below refers to the stored row.
        removed.setUid((int) off_main(() -> { dao.insert(kept); return dao.insert(removed); }).longValue());
        off_main(() -> { dao.deleteProduct(removed); return null; });
        List<Entity_Table> favourites = off_main(dao::getAll);
        assertEquals(1, favourites.size());
        // Only the row inserted first, id "2" and type "0", remains after the single delete.
        assertEquals(Arrays.asList("2", "0"), Arrays.asList(favourites.get(0).getId(), favourites.get(0).getType()));
        off_main(() -> { dao.delete_fav(); return null; });
        assertEquals(0, off_main(dao::getAll).size());
    }
}
