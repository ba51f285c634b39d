/*
 * A greenDAO entity for one cart row. It holds the packing and product ids, the per-unit rate, the
 * case and unit counts, the line total, and the text and image shown on the cart screen. The full
 * constructor sets every field at once, while the empty one lets a row be filled through its
 * setters.
 */
package com.tornetix.greendaodb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cart row per packing, keyed by the packing's fld_product_details_id. Every field is sent to
 * the server as JSON when the order is placed.
 */
@Entity
public class TblCartProducts {

    /**
     * The Long key is the packing's id. ProductRecyclerAdapter deletes rows by this key.
     */
    @Id
    private Long productDetailsId;
    private Long productId;
    /**
     * This is the per-unit rate. The cart screen computes the total as mrp × unitsPerCase × cases,
     * so 12.5 × 6 × 2 gives 150.
     */
    private float mrp;
    /**
     * While the row is in the cart, this stays at 1 or more. Subtracting at 1 removes the row
     * instead of storing 0.
     */
    private int caseQuantity;
    /**
     * The count of single units. On add it is set to unitsPerCase × cases, so 6 × 2 gives 12. On
     * subtract it is lowered by unitsPerCase.
     */
    private int quantity;
    /**
     * Unlike the int counts, this is boxed, so its column may be null.
     */
    private Integer unitsPerCase;
    /**
     * The stored value is unrounded. The cart screen rounds it to 2 places only for display.
     */
    private float totalAmount;
    private String packingSize;
    private String productName;
    private Integer categoryId;
    private String productImage;
    private String productDescription;

    public TblCartProducts(Long productDetailsId, Long productId, float mrp, int caseQuantity,
            int quantity, Integer unitsPerCase, float totalAmount, String packingSize,
            String productName, Integer categoryId, String productImage,
            String productDescription) {
        this.productDetailsId = productDetailsId;
        this.productId = productId;
        this.mrp = mrp;
        this.caseQuantity = caseQuantity;
        this.quantity = quantity;
        this.unitsPerCase = unitsPerCase;
        this.totalAmount = totalAmount;
        this.packingSize = packingSize;
        this.productName = productName;
        this.categoryId = categoryId;
        this.productImage = productImage;
        this.productDescription = productDescription;
    }

    /**
     * Lets a new row be built field by field through the setters.
     */
    public TblCartProducts() {
    }

    public Long getProductDetailsId() {
        return this.productDetailsId;
    }

    public void setProductDetailsId(Long productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    public Long getProductId() {
        return this.productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public float getMrp() {
        return this.mrp;
    }

    public void setMrp(float mrp) {
        this.mrp = mrp;
    }

    public int getCaseQuantity() {
        return this.caseQuantity;
    }

    public void setCaseQuantity(int caseQuantity) {
        this.caseQuantity = caseQuantity;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Integer getUnitsPerCase() {
        return this.unitsPerCase;
    }

    public void setUnitsPerCase(Integer unitsPerCase) {
        this.unitsPerCase = unitsPerCase;
    }

    public float getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPackingSize() {
        return this.packingSize;
    }

    public void setPackingSize(String packingSize) {
        this.packingSize = packingSize;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductImage() {
        return this.productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductDescription() {
        return this.productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }
}
