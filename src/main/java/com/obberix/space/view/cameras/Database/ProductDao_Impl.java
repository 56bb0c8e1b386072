/*
 * Implements ProductDao over a RoomDatabase for four tables: Entity_Table favourites, Categories,
 * Cameras and Ads. The constructor builds one reusable insertion, deletion, update or shared
 * statement object per kind of write, and each write method runs its statement in a transaction of
 * its own. Each read method acquires a RoomSQLiteQuery, runs it through DBUtil.query and copies
 * the rows into new objects. Categories and Cameras keep their embedded cat and Cameras_inner as
 * flat columns: a null embedded object is written as NULLs and read back as null when all of its
 * columns are NULL. Every method calls assertNotSuspendingTransaction before it touches the
 * database.
 */
package com.obberix.space.view.cameras.Database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Owns every statement built below and the transactions the write methods open and close.
  private final RoomDatabase __db;

  // Compiled once here and reused by insert and insertAll for every favourite written.
  private final EntityInsertionAdapter<Entity_Table> __insertionAdapterOfEntity_Table;

  private final EntityInsertionAdapter<Categories> __insertionAdapterOfCategories;

  private final EntityInsertionAdapter<Cameras> __insertionAdapterOfCameras;

  private final EntityInsertionAdapter<Ads> __insertionAdapterOfAds;

  // Matches rows by uid alone, so the other fields of the passed object do not affect which row is
  // deleted.
  private final EntityDeletionOrUpdateAdapter<Entity_Table> __deletionAdapterOfEntity_Table;

  private final EntityDeletionOrUpdateAdapter<Entity_Table> __updateAdapterOfEntity_Table;

  // Each shared statement is acquired for a single call and released in that call's finally block,
  // so the next call can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDelete_cat;

  private final SharedSQLiteStatement __preparedStmtOfDelete_cam;

  private final SharedSQLiteStatement __preparedStmtOfDelete_fav;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns the unset key 0 into NULL, so SQLite generates the uid.
    this.__insertionAdapterOfEntity_Table = new EntityInsertionAdapter<Entity_Table>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Entity_Table` (`uid`,`id`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity_Table value) {
        // An Entity_Table made by its constructor has uid 0, which nullif turns into a fresh key.
        // A nonzero uid is stored as given, and if that uid already exists, OR ABORT makes the
        // insert throw.
        stmt.bindLong(1, value.uid);
        // Each nullable String is checked and, when null, stored as SQL NULL instead of being
        // passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    this.__insertionAdapterOfCategories = new EntityInsertionAdapter<Categories>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Categories` (`uid`,`mId`,`mName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Categories value) {
        stmt.bindLong(1, value.getUid());
        // The embedded cat is spread over mId and mName. When it is null, both columns get NULL.
        final cat _tmpCategory = value.getCategory();
        if(_tmpCategory != null) {
          if (_tmpCategory.getmId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpCategory.getmId());
          }
          if (_tmpCategory.getmName() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpCategory.getmName());
          }
        } else {
          // getAllCat reads two NULL columns back as a null category, so a cat whose mId and mName
          // are both null also returns as null, not as an empty cat.
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
      }
    };
    this.__insertionAdapterOfCameras = new EntityInsertionAdapter<Cameras>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: uId first, then the eight fields of the embedded Cameras_inner in the
        // order bind uses.
        return "INSERT OR ABORT INTO `Cameras` (`uId`,`mName`,`mLink`,`mImageUrl`,`country`,`latLng`,`id`,`cat_id`,`image`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cameras value) {
        stmt.bindLong(1, value.uId);
        final Cameras_inner _tmpCamera = value.getCamera();
        if(_tmpCamera != null) {
          if (_tmpCamera.mName == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpCamera.mName);
          }
          if (_tmpCamera.mLink == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpCamera.mLink);
          }
          if (_tmpCamera.mImageUrl == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpCamera.mImageUrl);
          }
          if (_tmpCamera.country == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpCamera.country);
          }
          if (_tmpCamera.latLng == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpCamera.latLng);
          }
          if (_tmpCamera.id == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCamera.id);
          }
          if (_tmpCamera.cat_id == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCamera.cat_id);
          }
          if (_tmpCamera.image == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCamera.image);
          }
        } else {
          // Indexes 2 through 9 are all of the embedded camera's columns, so a null camera leaves
          // only uId bound to a value.
          for (int _i = 2; _i <= 9; _i++) {
            stmt.bindNull(_i);
          }
        }
      }
    };
    this.__insertionAdapterOfAds = new EntityInsertionAdapter<Ads>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Ads` (`uid`,`name`,`id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ads value) {
        stmt.bindLong(1, value.uid);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.id);
        }
      }
    };
    this.__deletionAdapterOfEntity_Table = new EntityDeletionOrUpdateAdapter<Entity_Table>(__db) {
      @Override
      public String createQuery() {
        // A favourite still holding uid 0, as its constructor leaves it, matches no row inserted
        // through this class, because those inserts turn 0 into a new key.
        return "DELETE FROM `Entity_Table` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity_Table value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfEntity_Table = new EntityDeletionOrUpdateAdapter<Entity_Table>(__db) {
      @Override
      public String createQuery() {
        // uid is bound both as the new value and as the WHERE key, so the key itself never
        // changes. If no row has that uid, nothing is updated and no error is raised.
        return "UPDATE OR ABORT `Entity_Table` SET `uid` = ?,`id` = ?,`type` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity_Table value) {
        stmt.bindLong(1, value.uid);
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.uid);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Entity_Table WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_cat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Categories";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_cam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cameras";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_fav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete FROM Entity_Table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Entity_Table> products) {
    // The whole list is inserted in one transaction. If any row aborts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back every row of the batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntity_Table.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Entity_Table products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, which for Entity_Table is the uid because uid is its integer
      // primary key. The first insert into a table that has never held rows returns 1.
      long _result = __insertionAdapterOfEntity_Table.insertAndReturnId(products);
      __db.setTransactionSuccessful();
      // The return still passes through finally, which ends the transaction after it has been
      // marked successful, so the row is committed.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCat(final Categories category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategories.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCam(final Cameras cameras) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCameras.insert(cameras);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll_Ads(final List<Ads> ads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAds.insert(ads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProduct(final Entity_Table obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the uid-keyed DELETE above on obj.
      __deletionAdapterOfEntity_Table.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Entity_Table repos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE above on repos, keyed by its current uid.
      __updateAdapterOfEntity_Table.handle(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released only after it ends, so no
    // other call can use it while this delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The long id is compared with the int uid column, so for example deleteById(5) removes the
    // favourite whose uid is 5.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void delete_cat() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_cat.acquire();
    __db.beginTransaction();
    try {
      // Removes every category. The transaction only makes the delete atomic.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_cat.release(_stmt);
    }
  }

  @Override
  public void delete_cam() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_cam.acquire();
    __db.beginTransaction();
    try {
      // Removes every camera. Favourites in Entity_Table are left as they are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_cam.release(_stmt);
    }
  }

  @Override
  public void delete_fav() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_fav.acquire();
    __db.beginTransaction();
    try {
      // Empties the favourites table, but its key counter is not reset by this delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_fav.release(_stmt);
    }
  }

  @Override
  public List<Entity_Table> getAll() {
    // No ORDER BY is given, so rows come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM Entity_Table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // getCount sizes the list up front. An empty table gives an empty list, never null.
      final List<Entity_Table> _result = new ArrayList<Entity_Table>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Entity_Table _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new Entity_Table(_tmpId,_tmpType);
        // uid is set after construction because the constructor takes only id and type.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup above throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Entity_Table findByName(final String id) {
    // SQLite LIKE ignores ASCII case and treats % and _ in the argument as wildcards, so an id of
    // "1_" matches a stored "12". LIMIT 1 keeps only the first match.
    final String _sql = "SELECT * FROM Entity_Table WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and LIKE NULL matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Entity_Table _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new Entity_Table(_tmpId,_tmpType);
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
      } else {
        // No match gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Categories> getAllCat() {
    final String _sql = "SELECT * FROM Categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
      final List<Categories> _result = new ArrayList<Categories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Categories _item;
        final cat _tmpCategory;
        // The category object is built only if mId or mName is non-NULL.
        if (! (_cursor.isNull(_cursorIndexOfMId) && _cursor.isNull(_cursorIndexOfMName))) {
          _tmpCategory = new cat();
          final String _tmpMId;
          _tmpMId = _cursor.getString(_cursorIndexOfMId);
          _tmpCategory.setmId(_tmpMId);
          final String _tmpMName;
          _tmpMName = _cursor.getString(_cursorIndexOfMName);
          _tmpCategory.setmName(_tmpMName);
        }  else  {
          _tmpCategory = null;
        }
        _item = new Categories();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        // The uid is copied onto the Categories row whether or not its category is null.
        _item.setUid(_tmpUid);
        _item.setCategory(_tmpCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getCatName(final String id) {
    // Returns the first matching category's name. The result is null when no row matches or when
    // that row's mName is NULL.
    final String _sql = "SELECT mName from Categories where mId LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is mName, the only column selected.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cameras> getAllCam() {
    final String _sql = "SELECT * FROM Cameras";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Cameras> _result = new ArrayList<Cameras>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row goes through the shared converter, which looks its column indexes up again.
        _result.add(__entityCursorConverter_Cameras(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cameras> getCategoryCam(final String ID) {
    // The = comparison takes no wildcards. A null ID compares cat_id with NULL, which is never
    // true, so an empty list comes back.
    final String _sql = "SELECT * FROM Cameras WHERE cat_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Cameras> _result = new ArrayList<Cameras>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Cameras(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cameras getfavCam(final String id, final String cat_id) {
    // Finds the camera a favourite points to by its id and category id. Both use LIKE rules, and a
    // null in either argument gives null.
    final String _sql = "SELECT * FROM Cameras WHERE id LIKE ? AND cat_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (cat_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cat_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Cameras _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_Cameras(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNumberOfRowsForCat(final String ID) {
    // COUNT always yields exactly one row, so the else branch's 0 is only a fallback. A null ID
    // counts 0 because cat_id = NULL is never true.
    final String _sql = "SELECT COUNT(uId) FROM Cameras WHERE cat_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Ads> getAll_Ads() {
    final String _sql = "SELECT * FROM Ads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name, so the SELECT * column order does not matter.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Ads> _result = new ArrayList<Ads>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ads _item;
        _item = new Ads();
        // Ads has no constructor arguments, so every column is assigned directly to its public
        // field.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads one Cameras row at the cursor's position. The embedded Cameras_inner is null when all
   * of its columns are NULL.
   */
  private Cameras __entityCursorConverter_Cameras(Cursor cursor) {
    final Cameras _entity;
    // The indexes are looked up on every call, because the converter receives only the cursor and
    // not cached positions.
    final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(cursor, "uId");
    final int _cursorIndexOfMName = CursorUtil.getColumnIndexOrThrow(cursor, "mName");
    final int _cursorIndexOfMLink = CursorUtil.getColumnIndexOrThrow(cursor, "mLink");
    final int _cursorIndexOfMImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "mImageUrl");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
    final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(cursor, "latLng");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(cursor, "cat_id");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
    final Cameras_inner _tmpCamera;
    // A Cameras_inner is built as soon as any of its eight columns is non-NULL. For example, a row
    // with only cat_id set still yields a Cameras_inner whose other seven fields are null.
    if (! (cursor.isNull(_cursorIndexOfMName) && cursor.isNull(_cursorIndexOfMLink) && cursor.isNull(_cursorIndexOfMImageUrl) && cursor.isNull(_cursorIndexOfCountry) && cursor.isNull(_cursorIndexOfLatLng) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfCatId) && cursor.isNull(_cursorIndexOfImage))) {
      _tmpCamera = new Cameras_inner();
      _tmpCamera.mName = cursor.getString(_cursorIndexOfMName);
      _tmpCamera.mLink = cursor.getString(_cursorIndexOfMLink);
      _tmpCamera.mImageUrl = cursor.getString(_cursorIndexOfMImageUrl);
      _tmpCamera.country = cursor.getString(_cursorIndexOfCountry);
      _tmpCamera.latLng = cursor.getString(_cursorIndexOfLatLng);
      _tmpCamera.id = cursor.getString(_cursorIndexOfId);
      _tmpCamera.cat_id = cursor.getString(_cursorIndexOfCatId);
      _tmpCamera.image = cursor.getString(_cursorIndexOfImage);
    }  else  {
      _tmpCamera = null;
    }
    _entity = new Cameras();
    // uId belongs to Cameras itself, not to the embedded object, so it is read even when the
    // camera part is null.
    _entity.uId = cursor.getInt(_cursorIndexOfUId);
    _entity.setCamera(_tmpCamera);
    return _entity;
  }
}
