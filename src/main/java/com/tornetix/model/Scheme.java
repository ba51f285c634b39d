/*
 * Gson-mapped scheme entry with an image, remark, from date, to date and outlet name.
 * @SerializedName binds each camel-case field to its snake_case JSON key, so renaming a field does
 * not change the key. Dates are kept as raw strings, and nothing here parses or compares them. A
 * key missing from the JSON leaves its field null.
 */
package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scheme
{

    @SerializedName("fld_image")
    @Expose
    private String fldImage;
    @SerializedName("fld_remark")
    @Expose
    private String fldRemark;
    /**
     * Stored exactly as received; ordering or range checks on these dates need parsing by the
     * caller.
     */
    @SerializedName("fld_from_date")
    @Expose
    private String fldFromDate;
    @SerializedName("fld_to_date")
    @Expose
    private String fldToDate;
    @SerializedName("fld_outlet_name")
    @Expose
    private String fldOutletName;

    public String getFldImage() {
        return fldImage;
    }

    public void setFldImage(String fldImage) {
        this.fldImage = fldImage;
    }

    public String getFldRemark() {
        return fldRemark;
    }

    public void setFldRemark(String fldRemark) {
        this.fldRemark = fldRemark;
    }

    public String getFldFromDate() {
        return fldFromDate;
    }

    public void setFldFromDate(String fldFromDate) {
        this.fldFromDate = fldFromDate;
    }

    public String getFldToDate() {
        return fldToDate;
    }

    public void setFldToDate(String fldToDate) {
        this.fldToDate = fldToDate;
    }

    public String getFldOutletName() {
        return fldOutletName;
    }

    public void setFldOutletName(String fldOutletName) {
        this.fldOutletName = fldOutletName;
    }
}
