/*
 * Wraps one image path string, which stays null until the setter is called.
 */
package com.tornetix.model;

public class Schedule
{

    private String fld_image_path;

    public String getFld_image_path() {
        return fld_image_path;
    }

    public void setFld_image_path(String fld_image_path) {
        this.fld_image_path = fld_image_path;
    }
}
