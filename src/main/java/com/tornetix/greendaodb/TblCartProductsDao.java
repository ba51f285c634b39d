/*
 * Converts TblCartProducts objects to rows of the TBL_CART_PRODUCTS SQLite table and back for
 * greenDAO's AbstractDao, using productDetailsId as the row key. createTable and dropTable manage
 * the schema. The base class calls bindValues to fill insert and update statements, readKey and
 * readEntity to build objects from cursor rows, and updateKeyAfterInsert, getKey and hasKey to
 * track the key. The column order in createTable is the one contract here: the Properties
 * ordinals, the 1-based bind positions and the cursor offsets all follow it, so changing a column
 * means editing all of them together.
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
 * DAO for table "TBL_CART_PRODUCTS", written in the shape greenDAO's generator gives.
 */
public class TblCartProductsDao extends AbstractDao<TblCartProducts, Long> {

    public static final String TABLENAME = "TBL_CART_PRODUCTS";

    /**
     * Properties of entity TblCartProducts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its column position in createTable and its cursor offset, so
         * ordinal 0 is read at offset + 0 and bound at position 1. The true flag makes
         * productDetailsId itself the primary key; the table has no separate id column.
         */
        public final static Property ProductDetailsId = new Property(0, Long.class, "productDetailsId", true, "PRODUCT_DETAILS_ID");
        public final static Property ProductId = new Property(1, Long.class, "productId", false, "PRODUCT_ID");
        /**
         * Primitive types such as float and int go with NOT NULL columns, and boxed Long, Integer
         * and String go with nullable ones. Switching a field between primitive and boxed also
         * means changing createTable, both bindValues and both readEntity methods.
         */
        public final static Property Mrp = new Property(2, float.class, "mrp", false, "MRP");
        public final static Property CaseQuantity = new Property(3, int.class, "caseQuantity", false, "CASE_QUANTITY");
        public final static Property Quantity = new Property(4, int.class, "quantity", false, "QUANTITY");
        public final static Property UnitsPerCase = new Property(5, Integer.class, "unitsPerCase", false, "UNITS_PER_CASE");
        public final static Property TotalAmount = new Property(6, float.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property PackingSize = new Property(7, String.class, "packingSize", false, "PACKING_SIZE");
        public final static Property ProductName = new Property(8, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property CategoryId = new Property(9, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ProductImage = new Property(10, String.class, "productImage", false, "PRODUCT_IMAGE");
        public final static Property ProductDescription = new Property(11, String.class, "productDescription", false, "PRODUCT_DESCRIPTION");
    }


    public TblCartProductsDao(DaoConfig config) {
        super(config);
    }

    public TblCartProductsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, that call fails with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes PRODUCT_DETAILS_ID the SQLite rowid. A
        // supplied value is stored as is and must be unique. A NULL gets a new rowid, normally one
        // above the current largest, so the id of a deleted last row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TBL_CART_PRODUCTS\" (" + //
                "\"PRODUCT_DETAILS_ID\" INTEGER PRIMARY KEY ," + // 0: productDetailsId
                "\"PRODUCT_ID\" INTEGER," + // 1: productId
                "\"MRP\" REAL NOT NULL ," + // 2: mrp
                "\"CASE_QUANTITY\" INTEGER NOT NULL ," + // 3: caseQuantity
                "\"QUANTITY\" INTEGER NOT NULL ," + // 4: quantity
                "\"UNITS_PER_CASE\" INTEGER," + // 5: unitsPerCase
                "\"TOTAL_AMOUNT\" REAL NOT NULL ," + // 6: totalAmount
                "\"PACKING_SIZE\" TEXT," + // 7: packingSize
                "\"PRODUCT_NAME\" TEXT," + // 8: productName
                "\"CATEGORY_ID\" INTEGER," + // 9: categoryId
                "\"PRODUCT_IMAGE\" TEXT," + // 10: productImage
                "\"PRODUCT_DESCRIPTION\" TEXT);"); // 11: productDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TBL_CART_PRODUCTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TblCartProducts entity) {
        // The bindings are cleared first because a statement is reused across entities. Without
        // this, a nullable field skipped below would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long productDetailsId = entity.getProductDetailsId();
        // A null productDetailsId is left unbound, so the insert writes NULL into the rowid column
        // and SQLite picks the key; updateKeyAfterInsert then copies that key back into the
        // entity.
        if (productDetailsId != null) {
            stmt.bindLong(1, productDetailsId);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }
        // Float getters are widened to double for bindDouble, and readEntity narrows the value
        // back with getFloat. For example, 12.5f is stored as 12.5 and read back as 12.5f.
        stmt.bindDouble(3, entity.getMrp());
        stmt.bindLong(4, entity.getCaseQuantity());
        stmt.bindLong(5, entity.getQuantity());

        Integer unitsPerCase = entity.getUnitsPerCase();
        if (unitsPerCase != null) {
            stmt.bindLong(6, unitsPerCase);
        }
        stmt.bindDouble(7, entity.getTotalAmount());

        String packingSize = entity.getPackingSize();
        if (packingSize != null) {
            stmt.bindString(8, packingSize);
        }

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(9, productName);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(10, categoryId);
        }

        String productImage = entity.getProductImage();
        if (productImage != null) {
            stmt.bindString(11, productImage);
        }

        String productDescription = entity.getProductDescription();
        if (productDescription != null) {
            stmt.bindString(12, productDescription);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TblCartProducts entity) {
        stmt.clearBindings();

        Long productDetailsId = entity.getProductDetailsId();
        if (productDetailsId != null) {
            stmt.bindLong(1, productDetailsId);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }
        stmt.bindDouble(3, entity.getMrp());
        stmt.bindLong(4, entity.getCaseQuantity());
        stmt.bindLong(5, entity.getQuantity());

        Integer unitsPerCase = entity.getUnitsPerCase();
        if (unitsPerCase != null) {
            stmt.bindLong(6, unitsPerCase);
        }
        stmt.bindDouble(7, entity.getTotalAmount());

        String packingSize = entity.getPackingSize();
        if (packingSize != null) {
            stmt.bindString(8, packingSize);
        }

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(9, productName);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(10, categoryId);
        }

        String productImage = entity.getProductImage();
        if (productImage != null) {
            stmt.bindString(11, productImage);
        }

        String productDescription = entity.getProductDescription();
        if (productDescription != null) {
            stmt.bindString(12, productDescription);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns. isNull is
        // checked first because Cursor.getLong is not defined to return null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TblCartProducts readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: offset 0 reads columns 0
        // to 11, and offset 5 reads columns 5 to 16. Arguments are passed in column order, so the
        // TblCartProducts constructor must keep that parameter order. The NOT NULL columns mrp,
        // caseQuantity, quantity and totalAmount skip the isNull check.
        TblCartProducts entity = new TblCartProducts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // productDetailsId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productId
            cursor.getFloat(offset + 2), // mrp
            cursor.getInt(offset + 3), // caseQuantity
            cursor.getInt(offset + 4), // quantity
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unitsPerCase
            cursor.getFloat(offset + 6), // totalAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // packingSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // productName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // categoryId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // productImage
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // productDescription
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TblCartProducts entity, int offset) {
        // Refreshes an existing object from a row by setting every field, key included, so any
        // unsaved in-memory changes are overwritten.
        entity.setProductDetailsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMrp(cursor.getFloat(offset + 2));
        entity.setCaseQuantity(cursor.getInt(offset + 3));
        entity.setQuantity(cursor.getInt(offset + 4));
        entity.setUnitsPerCase(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotalAmount(cursor.getFloat(offset + 6));
        entity.setPackingSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProductName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategoryId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProductImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProductDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(TblCartProducts entity, long rowId) {
        // Receives the rowid SQLite assigned to the inserted row, which is the PRODUCT_DETAILS_ID
        // value itself. An entity inserted with a null key and given rowid 7 now holds 7; one
        // inserted with 42 gets 42 back.
        entity.setProductDetailsId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TblCartProducts entity) {
        if(entity != null) {
            return entity.getProductDetailsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TblCartProducts entity) {
        // Unlike getKey, this needs a non-null entity; it returns false while no productDetailsId
        // is set.
        return entity.getProductDetailsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity as updatable: the three-argument readEntity and updateKeyAfterInsert
        // both write into an existing object through its setters.
        return true;
    }

}
