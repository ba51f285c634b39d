/*
 * Holds a person category id and name, both set at construction.
 */
package com.tornetix.model;

public class PersonCategory {

    String fld_category_id;
    String fld_category_name;

    public String getFld_category_id() {
        return fld_category_id;
    }

    public String getFld_category_name() {
        return fld_category_name;
    }

    @Override
    public String toString() {
        // The text form is the category name alone, without the id.
        return fld_category_name;
    }

    //constructor
    public PersonCategory(String fld_category_id, String fld_category_name) {
        this.fld_category_id = fld_category_id;
        this.fld_category_name = fld_category_name;
    }
}
