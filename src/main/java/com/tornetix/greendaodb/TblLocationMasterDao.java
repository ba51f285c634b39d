/*
 * Converts TblLocationMaster objects to rows of TBL_LOCATION_MASTER and back for greenDAO's
 * AbstractDao, keyed by an auto-incremented _id. The column order in createTable fixes the
 * Property ordinals, the bind positions (ordinal + 1) and the cursor offsets, and all of these
 * must change together.
 */
package com.tornetix.greendaodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TBL_LOCATION_MASTER", written in the shape greenDAO's generator gives.
 */
public class TblLocationMasterDao extends AbstractDao<TblLocationMaster, Long> {

    public static final String TABLENAME = "TBL_LOCATION_MASTER";

    /**
     * Properties of entity TblLocationMaster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than ID like the other columns, so raw SQL and
         * queries must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Accuracy = new Property(3, float.class, "accuracy", false, "ACCURACY");
        public final static Property Provider = new Property(4, String.class, "provider", false, "PROVIDER");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
    }


    public TblLocationMasterDao(DaoConfig config) {
        super(config);
    }

    public TblLocationMasterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means SQLite never hands out an _id again, even after the row holding it
        // has been deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_LOCATION_MASTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"ACCURACY\" REAL NOT NULL ," + // 3: accuracy
                "\"PROVIDER\" TEXT," + // 4: provider
                "\"TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_LOCATION_MASTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblLocationMaster entity) {
        // Clearing first means a null id or provider left unbound goes in as NULL rather than the
        // previous entity's value. A NULL _id lets SQLite assign the next AUTOINCREMENT value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        // accuracy is a float widened to double for the REAL column; readEntity narrows it back
        // with getFloat.
        stmt.bindDouble(4, entity.getAccuracy());

        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(5, provider);
        }
        // time goes into an INTEGER column with its full long range.
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblLocationMaster entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getAccuracy());

        String provider = entity.getProvider();
        if (provider != null) {
            stmt.bindString(5, provider);
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because Cursor.getLong is not defined to return null for a NULL
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TblLocationMaster readEntity(Cursor cursor, int offset) {
        // Reads the six columns from offset to offset + 5 in constructor order. Only id and
        // provider can come back null; the NOT NULL columns are read directly.
        TblLocationMaster entity = new TblLocationMaster( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getFloat(offset + 3), // accuracy
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provider
            cursor.getLong(offset + 5) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TblLocationMaster entity, int offset) {
        // Overwrites every field of an existing object, key included, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setAccuracy(cursor.getFloat(offset + 3));
        entity.setProvider(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TblLocationMaster entity, long rowId) {
        // rowId is the value SQLite assigned to _id, which aliases the rowid, so after this the
        // entity carries its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TblLocationMaster entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TblLocationMaster entity) {
        // Needs a non-null entity, unlike getKey; an object that has not been inserted yet returns
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity is marked updatable because the DAO writes keys and refreshed values into
        // existing objects through setters.
        return true;
    }

}
