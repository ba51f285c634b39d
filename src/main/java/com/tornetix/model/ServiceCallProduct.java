/*
 * Id and name pair set once in the constructor, with no setters.
 */
package com.tornetix.model;

public class ServiceCallProduct
{
    String fld_product_id, fld_product_name;

    public ServiceCallProduct(String fld_product_id, String fld_product_name)
    {
        this.fld_product_id = fld_product_id;
        this.fld_product_name = fld_product_name;
    }

    public String getFld_product_id()
    {
        return fld_product_id;
    }

    public String getFld_product_name()
    {
        return fld_product_name;
    }

    @Override
    public String toString()
    {
        // A null name gives an empty string, so anything that shows toString displays blank text
        // instead of the word null.
        return fld_product_name == null ? "" : fld_product_name;
    }
}
