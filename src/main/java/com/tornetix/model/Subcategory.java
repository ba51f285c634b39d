/*
 * Exposes a subcategory's id, name and Product list through getters only. toString returns the
 * name, which is null if the field was never set.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class Subcategory
{
    String fld_subcategory_id;
    String fld_subcategory_name;
    ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }

    public String getFld_subcategory_id()
    {
        return fld_subcategory_id;
    }

    public String getFld_subcategory_name()
    {
        return fld_subcategory_name;
    }

    @Override
    public String toString()
    {
        return fld_subcategory_name;
    }
}
