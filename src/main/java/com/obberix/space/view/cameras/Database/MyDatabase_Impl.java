/*
 * Room's concrete database class. It builds the SQLite open helper whose callback creates, drops
 * and checks the four tables, tracks them for change notifications, empties them all, and lazily
 * creates the shared ProductDao. On first creation the callback runs createAllTables and records
 * an identity hash. On each open it stores the database and starts invalidation tracking before
 * any user callback runs. validateMigration compares each live table with its expected columns and
 * throws on any mismatch, so the table definitions here must stay in step with the entity classes.
 */
package com.obberix.space.view.cameras.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Volatile so that the double-checked lock in productDao publishes a fully built DAO to other
   * threads.
   */
  private volatile ProductDao _productDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1. The two hashes passed after the delegate are the
    // identity hash and a legacy hash, which RoomOpenHelper compares with the hash stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names come from the entity fields, embedded ones included; uid or uId is the
        // auto-increment key, and every other column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Entity_Table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Categories` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mId` TEXT, `mName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cameras` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mName` TEXT, `mLink` TEXT, `mImageUrl` TEXT, `country` TEXT, `latLng` TEXT, `id` TEXT, `cat_id` TEXT, `image` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ads` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `id` TEXT)");
        // room_master_table keeps one fixed row, id 42, holding the identity hash; INSERT OR
        // REPLACE overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e7267dd345ca84978620a8fc038d940c\")");
      }

      // Drops only the four entity tables; room_master_table is left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Entity_Table`");
        _db.execSQL("DROP TABLE IF EXISTS `Categories`");
        _db.execSQL("DROP TABLE IF EXISTS `Cameras`");
        _db.execSQL("DROP TABLE IF EXISTS `Ads`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check skips the loop when no callback list was supplied to the database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker started before the user onOpen
        // callbacks run, so those callbacks see an initialized instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table it builds the expected TableInfo (columns, no foreign keys, no indices),
      // reads the live one, and throws IllegalStateException with both printed when they differ.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEntity_Table = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, SQL type, not-null flag and primary-key position; 1 marks uid
        // as the first key column, and 0 marks a column outside the key.
        _columnsEntity_Table.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsEntity_Table.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsEntity_Table.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntity_Table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntity_Table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntity_Table = new TableInfo("Entity_Table", _columnsEntity_Table, _foreignKeysEntity_Table, _indicesEntity_Table);
        // TableInfo.read inspects the live table, and equals compares its name, columns, foreign
        // keys and indices with the expected ones.
        final TableInfo _existingEntity_Table = TableInfo.read(_db, "Entity_Table");
        if (! _infoEntity_Table.equals(_existingEntity_Table)) {
          throw new IllegalStateException("Migration didn't properly handle Entity_Table(com.obberix.space.view.cameras.Database.Entity_Table).\n"
                  + " Expected:\n" + _infoEntity_Table + "\n"
                  + " Found:\n" + _existingEntity_Table);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsCategories.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsCategories.put("mId", new TableInfo.Column("mId", "TEXT", false, 0));
        _columnsCategories.put("mName", new TableInfo.Column("mName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("Categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "Categories");
        if (! _infoCategories.equals(_existingCategories)) {
          throw new IllegalStateException("Migration didn't properly handle Categories(com.obberix.space.view.cameras.Database.Categories).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Nine columns: uId plus the eight fields embedded from Cameras_inner. Adding a field
        // there needs a matching entry here and in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsCameras = new HashMap<String, TableInfo.Column>(9);
        _columnsCameras.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1));
        _columnsCameras.put("mName", new TableInfo.Column("mName", "TEXT", false, 0));
        _columnsCameras.put("mLink", new TableInfo.Column("mLink", "TEXT", false, 0));
        _columnsCameras.put("mImageUrl", new TableInfo.Column("mImageUrl", "TEXT", false, 0));
        _columnsCameras.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsCameras.put("latLng", new TableInfo.Column("latLng", "TEXT", false, 0));
        _columnsCameras.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsCameras.put("cat_id", new TableInfo.Column("cat_id", "TEXT", false, 0));
        _columnsCameras.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameras = new TableInfo("Cameras", _columnsCameras, _foreignKeysCameras, _indicesCameras);
        final TableInfo _existingCameras = TableInfo.read(_db, "Cameras");
        if (! _infoCameras.equals(_existingCameras)) {
          throw new IllegalStateException("Migration didn't properly handle Cameras(com.obberix.space.view.cameras.Database.Cameras).\n"
                  + " Expected:\n" + _infoCameras + "\n"
                  + " Found:\n" + _existingCameras);
        }
        final HashMap<String, TableInfo.Column> _columnsAds = new HashMap<String, TableInfo.Column>(3);
        _columnsAds.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsAds.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAds.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAds = new TableInfo("Ads", _columnsAds, _foreignKeysAds, _indicesAds);
        final TableInfo _existingAds = TableInfo.read(_db, "Ads");
        if (! _infoAds.equals(_existingAds)) {
          throw new IllegalStateException("Migration didn't properly handle Ads(com.obberix.space.view.cameras.Database.Ads).\n"
                  + " Expected:\n" + _infoAds + "\n"
                  + " Found:\n" + _existingAds);
        }
      }
    }, "e7267dd345ca84978620a8fc038d940c", "6da5ada9cc314c51556d3bb5976d1533");
    // Builds the helper with the configured database name and factory, attaching the callback
    // above so that creation, opening and validation all pass through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these four tables are reported to observers of the tracker.
    return new InvalidationTracker(this, "Entity_Table","Categories","Cameras","Ads");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens it if needed, which runs the open callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction, so on failure none of the tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Entity_Table`");
      _db.execSQL("DELETE FROM `Categories`");
      _db.execSQL("DELETE FROM `Cameras`");
      _db.execSQL("DELETE FROM `Ads`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced, with its cursor closed at
      // once. VACUUM runs only when no outer transaction is still open, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductDao productDao() {
    // The unsynchronized read returns the cached DAO quickly; the second null check inside the
    // lock ensures only one ProductDao_Impl is created even if two threads race here.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }
}
