/*
 * Converts TblStockProducts objects to rows of TBL_STOCK_PRODUCTS and back for greenDAO's
 * AbstractDao, keyed by an auto-incremented _id. createTable fixes the column order, and the
 * Property ordinals, bind positions (ordinal + 1) and cursor offsets all follow it. closingStock
 * is the only nullable number, so it is the only numeric field with a null check on both the write
 * and the read path.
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
 * DAO for table "TBL_STOCK_PRODUCTS", written in the shape greenDAO's generator gives.
 */
public class TblStockProductsDao extends AbstractDao<TblStockProducts, Long> {

    public static final String TABLENAME = "TBL_STOCK_PRODUCTS";

    /**
     * Properties of entity TblStockProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the surrogate _id key. productDetailsId at ordinal 2 is an ordinary column,
         * so finding a row by it takes a query on Properties.ProductDetailsId rather than load by
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, int.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductDetailsId = new Property(2, int.class, "productDetailsId", false, "PRODUCT_DETAILS_ID");
        public final static Property CategoryId = new Property(3, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ProductName = new Property(4, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property OpeningStock = new Property(5, float.class, "openingStock", false, "OPENING_STOCK");
        /**
         * ClosingStock is typed Float.class to match the nullable CLOSING_STOCK column; every
         * other numeric column is NOT NULL and typed with a primitive.
         */
        public final static Property ClosingStock = new Property(6, Float.class, "closingStock", false, "CLOSING_STOCK");
        public final static Property ClosingStockUnits = new Property(7, float.class, "closingStockUnits", false, "CLOSING_STOCK_UNITS");
        public final static Property ClosingStockCases = new Property(8, float.class, "closingStockCases", false, "CLOSING_STOCK_CASES");
        public final static Property UnitsPerCase = new Property(9, float.class, "unitsPerCase", false, "UNITS_PER_CASE");
    }


    public TblStockProductsDao(DaoConfig config) {
        super(config);
    }

    public TblStockProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing; with
        // false, that call fails with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps deleted _id values from being handed out again. PRODUCT_DETAILS_ID
        // has no UNIQUE constraint, so duplicate detail ids are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_STOCK_PRODUCTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: productId
                "\"PRODUCT_DETAILS_ID\" INTEGER NOT NULL ," + // 2: productDetailsId
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 3: categoryId
                "\"PRODUCT_NAME\" TEXT," + // 4: productName
                "\"OPENING_STOCK\" REAL NOT NULL ," + // 5: openingStock
                "\"CLOSING_STOCK\" REAL," + // 6: closingStock
                "\"CLOSING_STOCK_UNITS\" REAL NOT NULL ," + // 7: closingStockUnits
                "\"CLOSING_STOCK_CASES\" REAL NOT NULL ," + // 8: closingStockCases
                "\"UNITS_PER_CASE\" REAL NOT NULL );"); // 9: unitsPerCase
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_STOCK_PRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblStockProducts entity) {
        // Clearing first makes a skipped null id, productName or closingStock go in as NULL
        // instead of the previous entity's value. A NULL _id lets SQLite assign the next
        // AUTOINCREMENT value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());
        stmt.bindLong(3, entity.getProductDetailsId());
        stmt.bindLong(4, entity.getCategoryId());

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(5, productName);
        }
        // Float fields are widened to double for the REAL columns and narrowed back with getFloat
        // when read.
        stmt.bindDouble(6, entity.getOpeningStock());

        Float closingStock = entity.getClosingStock();
        // A null closingStock leaves position 7 unbound, so the column stays NULL. A value such as
        // 12.5f is stored as 12.5 and read back as 12.5f.
        if (closingStock != null) {
            stmt.bindDouble(7, closingStock);
        }
        stmt.bindDouble(8, entity.getClosingStockUnits());
        stmt.bindDouble(9, entity.getClosingStockCases());
        stmt.bindDouble(10, entity.getUnitsPerCase());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblStockProducts entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());
        stmt.bindLong(3, entity.getProductDetailsId());
        stmt.bindLong(4, entity.getCategoryId());

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(5, productName);
        }
        stmt.bindDouble(6, entity.getOpeningStock());

        Float closingStock = entity.getClosingStock();
        if (closingStock != null) {
            stmt.bindDouble(7, closingStock);
        }
        stmt.bindDouble(8, entity.getClosingStockUnits());
        stmt.bindDouble(9, entity.getClosingStockCases());
        stmt.bindDouble(10, entity.getUnitsPerCase());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because Cursor.getLong is not defined to return null for a NULL
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TblStockProducts readEntity(Cursor cursor, int offset) {
        // Reads the ten columns from offset to offset + 9 in constructor order; for example,
        // offset 3 reads columns 3 to 12. Only id, productName and closingStock are checked for
        // NULL.
        TblStockProducts entity = new TblStockProducts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // productId
            cursor.getInt(offset + 2), // productDetailsId
            cursor.getInt(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // productName
            cursor.getFloat(offset + 5), // openingStock
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // closingStock
            cursor.getFloat(offset + 7), // closingStockUnits
            cursor.getFloat(offset + 8), // closingStockCases
            cursor.getFloat(offset + 9) // unitsPerCase
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TblStockProducts entity, int offset) {
        // Overwrites all ten fields of an existing object, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.getInt(offset + 1));
        entity.setProductDetailsId(cursor.getInt(offset + 2));
        entity.setCategoryId(cursor.getInt(offset + 3));
        entity.setProductName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOpeningStock(cursor.getFloat(offset + 5));
        // A NULL closingStock becomes null rather than 0, so a missing value stays distinguishable
        // from a stored zero.
        entity.setClosingStock(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setClosingStockUnits(cursor.getFloat(offset + 7));
        entity.setClosingStockCases(cursor.getFloat(offset + 8));
        entity.setUnitsPerCase(cursor.getFloat(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(TblStockProducts entity, long rowId) {
        // rowId is the value SQLite assigned to _id, which aliases the rowid, so the entity now
        // holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TblStockProducts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TblStockProducts entity) {
        // Needs a non-null entity, unlike getKey; returns false until an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity is marked updatable because keys and refreshed values are written into
        // existing objects through setters.
        return true;
    }

}
