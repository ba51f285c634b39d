/*
 * Gallery item with id, title, path, description and type strings, each readable and writable
 * through a plain getter and setter pair.
 */
package com.tornetix.model;

public class Gallery
{
    String fld_gallery_id;

    String fld_gallery_title;

    /**
     * The path is stored as given, and nothing here checks whether it is a file name, a relative
     * path or a full address.
     */
    String fld_gallery_path;

    String fld_gallery_description;

    /**
     * The type is free text and nothing here limits it to known values, so callers comparing it
     * must match the server's exact spelling.
     */
    String fld_gallery_type;

    public String getFld_gallery_type() {
        return fld_gallery_type;
    }

    public void setFld_gallery_type(String fld_gallery_type) {
        this.fld_gallery_type = fld_gallery_type;
    }

    public String getFld_gallery_description() {
        return fld_gallery_description;
    }

    public void setFld_gallery_description(String fld_gallery_description) {
        this.fld_gallery_description = fld_gallery_description;
    }

    public void setFld_gallery_id(String fld_gallery_id)
    {
        this.fld_gallery_id = fld_gallery_id;
    }

    public void setFld_gallery_path(String fld_gallery_path) {
        this.fld_gallery_path = fld_gallery_path;
    }

    public void setFld_gallery_title(String fld_gallery_title) {
        this.fld_gallery_title = fld_gallery_title;
    }

    public String getFld_gallery_id() {
        return fld_gallery_id;
    }

    public String getFld_gallery_path()
    {
        return fld_gallery_path;
    }

    public String getFld_gallery_title() {
        return fld_gallery_title;
    }
}
