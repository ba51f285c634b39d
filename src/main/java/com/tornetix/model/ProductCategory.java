/*
 * Holds a product category's id, name and path together with its list of product details, plus
 * target and achieved values. The constructor does not take target or achieved, so both stay null
 * until their setters are called.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class ProductCategory {

    /**
     * target and achieved are strings, so any comparison between them requires parsing by the
     * caller.
     */
    String fld_category_name, fld_category_path, fld_category_id,target,achieved;

    private ArrayList<ProductDetails> product;

    /**
     * The argument order is id, name, path, then products. The first three arguments are all
     * Strings, so swapping two of them still compiles.
     */
    public ProductCategory(String fld_category_id, String fld_category_name,
                           String fld_category_path, ArrayList<ProductDetails> products) {

        this.fld_category_name = fld_category_name;
        this.fld_category_path = fld_category_path;
        this.fld_category_id = fld_category_id;
        this.product = products;

    }

    public String getFld_category_name() {
        return fld_category_name;
    }

    public String getFld_category_path() {
        return fld_category_path;
    }

    public String getFld_category_id() {
        return fld_category_id;
    }

    /**
     * Returns the same list that was passed in, so changes made through it are visible to every
     * holder of this category.
     */
    public ArrayList<ProductDetails> getProduct() {
        return product;
    }

    public String getTarget() {
        return target;
    }

    public String getAchieved() {
        return achieved;
    }

    public void setTarget(String target) {
        this.target=target;
    }

    public void setAchieved(String achieved) {
        this.achieved=achieved;
    }
}
