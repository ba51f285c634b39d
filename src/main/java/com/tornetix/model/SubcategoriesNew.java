/*
 * Groups a subcategory's id, name and image path with the ProductNew items under it, all supplied
 * at construction. getProducts returns the same list instance that was passed in, so additions or
 * removals through either reference show up in both. A null list passed in comes back as null.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class SubcategoriesNew
{
    String fld_subcategory_id;
    String fld_subcategory_name;
    String fld_sub_category_path;
    private ArrayList<ProductNew> products;

    public SubcategoriesNew(String fld_subcategory_id, String fld_subcategory_name,
                            String fld_sub_category_path, ArrayList<ProductNew> products)
    {
        this.fld_subcategory_id = fld_subcategory_id;
        this.fld_subcategory_name = fld_subcategory_name;
        this.fld_sub_category_path = fld_sub_category_path;
        this.products = products;
    }

    public String getFld_subcategory_id()
    {
        return fld_subcategory_id;
    }

    public String getFld_subcategory_name()
    {
        return fld_subcategory_name;
    }

    public ArrayList<ProductNew> getProducts()
    {
        return products;
    }

    public String getFld_sub_category_path()
    {
        return fld_sub_category_path;
    }
}
