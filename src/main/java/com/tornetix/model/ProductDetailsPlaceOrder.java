/*
 * Plain holder for one ordered product variant with its quantity and total; it mirrors the variant
 * fields of ProductDetails but has no parcel support.
 */
package com.tornetix.model;

public class ProductDetailsPlaceOrder {
    /**
     * The fields are package-private and only quantity and totalAmount have setters, so every
     * other field can be filled only by code in com.tornetix.model; fields left unset stay null or
     * 0.
     */
    long fld_product_details_id;
    String fld_qty, fld_packing,
            fld_unit_id, fld_gst_per, fld_basic_rate;
    String fld_mrp,fld_unit,fld_units_per_cas;

    int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Both floats start at 0f; totalAmount is only stored and is never computed here from the rate
     * and quantity.
     */
    float fld_rate_with_gst,totalAmount;

    public String getFld_unit() {
        return fld_unit;
    }

    public long getFld_product_details_id() {
        return fld_product_details_id;
    }

    public String getFld_qty() {
        return fld_qty;
    }

    public String getFld_packing() {
        return fld_packing;
    }

    public String getFld_unit_id() {
        return fld_unit_id;
    }

    public String getFld_gst_per() {
        return fld_gst_per;
    }

    public String getFld_basic_rate() {
        return fld_basic_rate;
    }

    public float getFld_rate_with_gst() {
        return fld_rate_with_gst;
    }

    public String getFld_mrp() {
        return fld_mrp;
    }

    public String getFld_units_per_cas() {
        return fld_units_per_cas;
    }
}
