/*
 * Category with an int id, a name and nested lists of products and subcategories, readable only
 * through getters.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class Category
{
    int fld_category_id;
    String fld_category_name;
    ArrayList<Product> products;
    ArrayList<Subcategory> subcategories;

    /**
     * Both lists stay null when nothing fills them, so check before iterating.
     */
    public ArrayList<Product> getProducts() {
        return products;
    }

    public ArrayList<Subcategory> getSubcategories() {
        return subcategories;
    }

    public int getFld_category_id()
    {
        return fld_category_id;
    }

    public String getFld_category_name()
    {
        return fld_category_name;
    }

    /**
     * Yields the name for display.
     */
    @Override
    public String toString()
    {
        return fld_category_name;
    }
}
