/*
 * Mutable product record that combines catalogue data, stock figures and per-order selection
 * state. Rate, discount and MRP are strings while net value, totals and stock are floats, so
 * callers must convert between them. quantity, totalAmount and isSelected are plain fields:
 * setting quantity does not change totalAmount, and no method here computes one from the other.
 * There is no explicit constructor, so numeric fields start at zero, isSelected at false and
 * strings at null.
 */
package com.tornetix.model;

public class Product {
    /**
     * fld_nrv is a float, unlike fld_rate and fld_product_mrp, which hold text.
     */
    float fld_nrv;
    /**
     * quantity and totalAmount are independent, so a caller that changes quantity must update
     * totalAmount itself. For example, 3 units at 10.5 give 31.5 only if the caller sets that
     * value.
     */
    int quantity;
    float totalAmount;
    /**
     * The three closing-stock fields and fld_units_per_case are stored separately. Nothing here
     * derives cases or units from the total, so the fields can disagree if only one of them is
     * set.
     */
    float fld_closing_stock;
    float fld_units_per_case;
    float fld_closing_stock_cases;
    float fld_closing_stock_units;
    /**
     * The product id is a long, while fld_category_id is a String and fld_subcategory_id is an
     * int.
     */
    long fld_product_id;
    String fld_product_name;
    String fld_product_mrp;
    String fld_product_description;
    String fld_product_path;
    String fld_strength;
    String fld_packing;
    String fld_unit;
    String fld_rate;
    String fld_discount;
    String fld_category_id;
    String fld_product_code;
    /**
     * Defaults to false, is read through isSelected() and is changed through setSelected().
     */
    boolean isSelected;
    int fld_subcategory_id;
    int fld_product_details_id;

    public String getFld_discount() {
        return fld_discount;
    }

    public String getFld_rate() {
        return fld_rate;
    }

    public long getFld_product_id() {
        return fld_product_id;
    }

    public String getFld_packing() {
        return fld_packing;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFld_product_mrp() {
        return fld_product_mrp;
    }

    public void setFld_product_id(long fld_product_id) {
        this.fld_product_id = fld_product_id;
    }

    public void setFld_product_name(String fld_product_name) {
        this.fld_product_name = fld_product_name;
    }

    public void setFld_product_mrp(String fld_product_mrp) {
        this.fld_product_mrp = fld_product_mrp;
    }

    public void setFld_packing(String fld_packing) {
        this.fld_packing = fld_packing;
    }

    public void setFld_rate(String fld_rate) {
        this.fld_rate = fld_rate;
    }

    public void setFld_discount(String fld_discount) {
        this.fld_discount = fld_discount;
    }

    public String getFld_product_code() {
        return fld_product_code;
    }

    public void setFld_product_code(String fld_product_code) {
        this.fld_product_code = fld_product_code;
    }

    public int getFld_subcategory_id() {
        return fld_subcategory_id;
    }

    public void setFld_subcategory_id(int fld_subcategory_id) {
        this.fld_subcategory_id = fld_subcategory_id;
    }

    public int getFld_product_details_id() {
        return fld_product_details_id;
    }

    public void setFld_product_details_id(int fld_product_details_id) {
        this.fld_product_details_id = fld_product_details_id;
    }

    public String getFld_category_id() {
        return fld_category_id;
    }

    public void setFld_category_id(String fld_category_id) {
        this.fld_category_id = fld_category_id;
    }

    public String getFld_product_path() {
        return fld_product_path;
    }

    public void setFld_product_path(String fld_product_path) {
        this.fld_product_path = fld_product_path;
    }

    public String getFld_product_description() {
        return fld_product_description;
    }

    public void setFld_product_description(String fld_product_description) {
        this.fld_product_description = fld_product_description;
    }

    public String getFld_strength() {
        return fld_strength;
    }

    public void setFld_strength(String fld_strength) {
        this.fld_strength = fld_strength;
    }

    public String getFld_unit() {
        return fld_unit;
    }

    public void setFld_unit(String fld_unit) {
        this.fld_unit = fld_unit;
    }

    public float getFld_nrv() {
        return fld_nrv;
    }

    public void setFld_nrv(float fld_nrv) {
        this.fld_nrv = fld_nrv;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * There is no check on sign or range, so zero or negative values are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getFld_closing_stock() {
        return fld_closing_stock;
    }

    public void setFld_closing_stock(float fld_closing_stock) {
        this.fld_closing_stock = fld_closing_stock;
    }

    public float getFld_units_per_case() {
        return fld_units_per_case;
    }

    public void setFld_units_per_case(float fld_units_per_case) {
        this.fld_units_per_case = fld_units_per_case;
    }

    public float getFld_closing_stock_cases() {
        return fld_closing_stock_cases;
    }

    /**
     * Stored as given, and setting the case count does not alter fld_closing_stock or
     * fld_closing_stock_units.
     */
    public void setFld_closing_stock_cases(float fld_closing_stock_cases) {
        this.fld_closing_stock_cases = fld_closing_stock_cases;
    }

    public float getFld_closing_stock_units() {
        return fld_closing_stock_units;
    }

    public void setFld_closing_stock_units(float fld_closing_stock_units) {
        this.fld_closing_stock_units = fld_closing_stock_units;
    }
}
