/*
 * Holds one stock line as a greenDAO entity: product, detail and category ids, a name, opening and
 * closing stock figures, and a units-per-case factor. TblStockProductsDao fills it through the
 * full constructor and the setters. The surrogate id, not productDetailsId, is the table key.
 */
package com.tornetix.greendaodb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stock row per packing of the selected category. Rows are looked up by productDetailsId; every
 * field is sent to the server as JSON when the stock is submitted.
 */
@Entity
public class TblStockProducts {

    /**
     * Null until the row is inserted; SQLite then assigns it and the DAO copies it back.
     */
    @Id(autoincrement = true)
    private Long id;
    private int productId;
    /**
     * productDetailsId is an ordinary NOT NULL column with no unique constraint, so two rows can
     * share one and a query on it may return several.
     */
    private int productDetailsId;
    private int categoryId;
    private String productName;
    private float openingStock;
    /**
     * closingStock is the only boxed number, so it can be null and is stored as NULL. The other
     * numeric fields are primitives and default to 0.
     */
    private Float closingStock;
    private float closingStockUnits;
    private float closingStockCases;
    /**
     * closingStockUnits, closingStockCases and unitsPerCase are independent floats; nothing in
     * this class ties them to each other or to closingStock.
     */
    private float unitsPerCase;

    /**
     * Parameter order is the column order TblStockProductsDao.readEntity passes cursor values in.
     */
    public TblStockProducts(Long id, int productId, int productDetailsId, int categoryId,
            String productName, float openingStock, Float closingStock, float closingStockUnits,
            float closingStockCases, float unitsPerCase) {
        this.id = id;
        this.productId = productId;
        this.productDetailsId = productDetailsId;
        this.categoryId = categoryId;
        this.productName = productName;
        this.openingStock = openingStock;
        this.closingStock = closingStock;
        this.closingStockUnits = closingStockUnits;
        this.closingStockCases = closingStockCases;
        this.unitsPerCase = unitsPerCase;
    }

    public TblStockProducts() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getProductId() {
        return this.productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductDetailsId() {
        return this.productDetailsId;
    }

    public void setProductDetailsId(int productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getOpeningStock() {
        return this.openingStock;
    }

    public void setOpeningStock(float openingStock) {
        this.openingStock = openingStock;
    }

    public Float getClosingStock() {
        return this.closingStock;
    }

    public void setClosingStock(Float closingStock) {
        this.closingStock = closingStock;
    }

    public float getClosingStockUnits() {
        return this.closingStockUnits;
    }

    public void setClosingStockUnits(float closingStockUnits) {
        this.closingStockUnits = closingStockUnits;
    }

    public float getClosingStockCases() {
        return this.closingStockCases;
    }

    public void setClosingStockCases(float closingStockCases) {
        this.closingStockCases = closingStockCases;
    }

    public float getUnitsPerCase() {
        return this.unitsPerCase;
    }

    public void setUnitsPerCase(float unitsPerCase) {
        this.unitsPerCase = unitsPerCase;
    }
}
