/*
 * Implements the Room database for the single table tbl_location. createOpenHelper builds the
 * SQLite helper, and its delegate creates, drops, opens and validates the table at schema version
 * 1. createInvalidationTracker watches tbl_location for change observers. clearAllTables empties
 * the table off the main thread. dao() creates the LocationDao lazily and returns that same
 * instance on every later call.
 */
package com.tornetix.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;

/**
 * MyDataBase implementation, written in the shape room-compiler 2.0.0 generates (no annotation
 * processor runs in this build). Room.databaseBuilder finds it by name. The identity hashes are
 * computed the way that compiler computes them for this schema.
 */
@SuppressWarnings("unchecked")
public final class MyDataBase_Impl extends MyDataBase {
  /**
   * volatile lets the double-checked locking in dao() hand other threads a fully constructed DAO.
   */
  private volatile LocationDao _locationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the identity hash stored in the database with the hashes passed
    // after this delegate, to detect a schema that does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns mirror MyLocation's fields. Primitive fields are NOT NULL, while accuracy
        // and provider may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` TEXT, `provider` TEXT, `time` INTEGER NOT NULL)");
        // Room's master table keeps a single row holding the schema identity hash. It is read on
        // each open to check the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a395605f6f3c2b21eaf2b53a7fae8c0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room migrates destructively. Only tbl_location is dropped, because
        // createAllTables recreates everything afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `tbl_location`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added through the database builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, since that step
        // works on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 6 equals the number of columns.
        final HashMap<String, TableInfo.Column> _columnsTblLocation = new HashMap<String, TableInfo.Column>(6);
        // The last argument is the column's position in the primary key: 1 for id, and 0 for
        // columns outside the key.
        _columnsTblLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTblLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTblLocation.put("accuracy", new TableInfo.Column("accuracy", "TEXT", false, 0));
        _columnsTblLocation.put("provider", new TableInfo.Column("provider", "TEXT", false, 0));
        _columnsTblLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblLocation = new TableInfo("tbl_location", _columnsTblLocation, _foreignKeysTblLocation, _indicesTblLocation);
        // The table's actual shape is read from SQLite. Any difference from the expected shape,
        // such as a changed type, nullability or column set, throws below.
        final TableInfo _existingTblLocation = TableInfo.read(_db, "tbl_location");
        if (! _infoTblLocation.equals(_existingTblLocation)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_location(com.tornetix.database.MyLocation).\n"
                  + " Expected:\n" + _infoTblLocation + "\n"
                  + " Found:\n" + _existingTblLocation);
        }
      }
    }, "5a395605f6f3c2b21eaf2b53a7fae8c0", "e526c0603ea26fd4452106afa0f68777");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered for tbl_location are notified after writes to that table.
    return new InvalidationTracker(this, "tbl_location");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_location`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the delete is committed so that VACUUM can reclaim the space.
      // VACUUM is skipped while an outer transaction is open, because SQLite rejects it inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDao dao() {
    // This fast path avoids the lock once the DAO exists, and the synchronized block re-checks so
    // that only one instance is ever created.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
