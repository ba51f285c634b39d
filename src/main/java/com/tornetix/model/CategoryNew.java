/*
 * Category record whose id, name, path, color, description and subcategory list are all passed to
 * the constructor. They are exposed through getters, and the class has no setters.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class CategoryNew
{
    String fld_category_id;

    String fld_category_name;

    String fld_category_path;

    String fld_category_color;

    String fld_category_description;

    /**
     * Unlike the other fields this one is private, so only this class can assign it.
     */
    private ArrayList<SubcategoriesNew> subcategories;

    /**
     * Stores the passed list reference as is, so the caller's later changes to that list show
     * through getSubcategories, and a null list stays null.
     */
    public CategoryNew(String fld_category_id, String fld_category_name, String fld_category_path, String fld_category_color, String fld_category_description, ArrayList<SubcategoriesNew> subcategories)
    {
        this.fld_category_id = fld_category_id;
        this.fld_category_name = fld_category_name;
        this.fld_category_path = fld_category_path;
        this.fld_category_color = fld_category_color;
        this.fld_category_description = fld_category_description;
        this.subcategories = subcategories;
    }

    public String getFld_category_name()
    {
        return fld_category_name;
    }

    public String getFld_category_path() {
        return fld_category_path;
    }

    public String getFld_category_id() {
        return fld_category_id;
    }

    public String getFld_category_color() {
        return fld_category_color;
    }

    public String getFld_category_description() {
        return fld_category_description;
    }

    public ArrayList<SubcategoriesNew> getSubcategories()
    {
        return subcategories;
    }
}
