/*
 * Read-only view of one order line: product id, name, path, quantity, amount, packing and unit,
 * all as strings. The class has no constructor or setter, so its private fields stay null unless
 * they are filled by reflection.
 */
package com.tornetix.model;

public class OrderDetailList {

    private String fld_details_id;
    private String fld_product_id;
    private String fld_product_qty;
    private String fld_product_amt;
    private String fld_product_name;
    private String fld_product_path;
    private String fld_packing;
    private String fld_unit;

    public String getFld_unit() {
        return fld_unit;
    }

    public String getFld_packing() {
        return fld_packing;
    }

    /**
     * Returns fld_details_id, even though the getter name and the field name differ.
     */
    public String getFld_order_details_id() {
        return fld_details_id;
    }

    public String getFld_product_id() {
        return fld_product_id;
    }

    /**
     * Returns fld_product_qty under the shorter name getFld_qty.
     */
    public String getFld_qty() {
        return fld_product_qty;
    }

    public String getFld_product_amt() {
        return fld_product_amt;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    public String getFld_product_path() {
        return fld_product_path;
    }

}
