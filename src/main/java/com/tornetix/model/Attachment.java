/*
 * Holds one attachment record from JSON: its date string and downloadable file reference, both
 * public.
 */
package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment {

    @SerializedName("fld_date")
    @Expose
    public String fldDate;
    @SerializedName("downloadFile")
    @Expose
    public String downloadFile;

}
