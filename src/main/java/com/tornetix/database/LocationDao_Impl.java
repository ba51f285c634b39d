/*
 * Implements LocationDao on a RoomDatabase. Insert, update and delete each bind a MyLocation's
 * fields into a prepared statement and run it inside a transaction; clearing the table reuses one
 * shared DELETE statement. Reads map cursor rows through _cursorToMyLocation. getLocation returns
 * LiveData that reruns its query on the database's query executor whenever tbl_location is
 * reported changed.
 */
package com.tornetix.database;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyLocation;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMyLocation;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMyLocation;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllLocations;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyLocation = new EntityInsertionAdapter<MyLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new MyLocation with id 0 lets the database pick
        // the key while id 7 is stored as 7; OR ABORT makes a key clash fail the statement.
        return "INSERT OR ABORT INTO `tbl_location`(`id`,`latitude`,`longitude`,`accuracy`,`provider`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocation value) {
        // Parameter indexes follow the column order in the query above, from id at 1 to time at 6.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        // Nullable strings are bound as SQL NULL because bindString does not take null.
        if (value.getAccuracy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccuracy());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProvider());
        }
        stmt.bindLong(6, value.getTime());
      }
    };
    this.__deletionAdapterOfMyLocation = new EntityDeletionOrUpdateAdapter<MyLocation>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed object do not affect which row
        // is deleted.
        return "DELETE FROM `tbl_location` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocation value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMyLocation = new EntityDeletionOrUpdateAdapter<MyLocation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tbl_location` SET `id` = ?,`latitude` = ?,`longitude` = ?,`accuracy` = ?,`provider` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getAccuracy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccuracy());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProvider());
        }
        stmt.bindLong(6, value.getTime());
        // The seventh parameter is the WHERE id, so the row matched is the one with the object's
        // id, and a missing id updates nothing without error.
        stmt.bindLong(7, value.getId());
      }
    };
    // One compiled DELETE statement is shared across calls through acquire and release.
    this.__preparedStmtOfRemoveAllLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_location";
        return _query;
      }
    };
  }

  @Override
  public Long insertLocation(MyLocation myLocation) {
    // setTransactionSuccessful is reached only if the insert returns, so an exception leaves the
    // transaction unmarked and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMyLocation.insertAndReturnId(myLocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocation(MyLocation location) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is dropped.
      __deletionAdapterOfMyLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocation(MyLocation location) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMyLocation.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllLocations() {
    // The statement is taken before the transaction and given back in finally, after the
    // transaction ends, whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllLocations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllLocations.release(_stmt);
    }
  }

  @Override
  public List<MyLocation> fetchAllLocation() {
    final String _sql = "select * from tbl_location";
    // The query takes no arguments, hence a size of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The cursor's row count sizes the list up front; an empty table gives an empty list, not
      // null.
      final List<MyLocation> _result = new ArrayList<MyLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyLocation _item;
        _item = _cursorToMyLocation(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MyLocation> getLocation(int locationId) {
    final String _sql = "SELECT * FROM tbl_location WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and the same statement is rerun on every recompute.
    _statement.bindLong(_argIndex, locationId);
    return new ComputableLiveData<MyLocation>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected MyLocation compute() {
        // The observer is registered weakly and only on the first compute, so it does not keep
        // this LiveData reachable; a change to tbl_location calls invalidate, which schedules a
        // fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("tbl_location") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Only the first matching row is read; with none, compute returns null.
          if(_cursor.moveToFirst()) {
            return _cursorToMyLocation(_cursor);
          }
        } finally {
          _cursor.close();
        }
        return null;
      }

      @Override
      protected void finalize() {
        // The statement lives as long as this object because every recompute reuses it, so it is
        // released only when the object is finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  private MyLocation _cursorToMyLocation(Cursor _cursor) {
    final MyLocation _result;
    // getColumnIndex gives -1 for a column the query did not return, and such fields keep the
    // values a new MyLocation starts with.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfLatitude = _cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = _cursor.getColumnIndex("longitude");
    final int _cursorIndexOfAccuracy = _cursor.getColumnIndex("accuracy");
    final int _cursorIndexOfProvider = _cursor.getColumnIndex("provider");
    final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
    _result = new MyLocation();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfLatitude != -1) {
      final double _tmpLatitude;
      _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
      _result.setLatitude(_tmpLatitude);
    }
    if (_cursorIndexOfLongitude != -1) {
      final double _tmpLongitude;
      _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
      _result.setLongitude(_tmpLongitude);
    }
    if (_cursorIndexOfAccuracy != -1) {
      final String _tmpAccuracy;
      _tmpAccuracy = _cursor.getString(_cursorIndexOfAccuracy);
      _result.setAccuracy(_tmpAccuracy);
    }
    if (_cursorIndexOfProvider != -1) {
      final String _tmpProvider;
      _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
      _result.setProvider(_tmpProvider);
    }
    if (_cursorIndexOfTime != -1) {
      final long _tmpTime;
      _tmpTime = _cursor.getLong(_cursorIndexOfTime);
      _result.setTime(_tmpTime);
    }
    return _result;
  }
}
