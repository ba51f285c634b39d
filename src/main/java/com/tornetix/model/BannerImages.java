/*
 * Gson-mapped banner record whose six string fields each bind to a fld_ JSON key and are read and
 * replaced through plain getters and setters. Every value is a string, including the ids and the
 * sequence number, so callers must parse numbers themselves.
 */
package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerImages {

    @SerializedName("fld_banner_img_id")
    @Expose
    private String fldBannerImgId;
    @SerializedName("fld_banner_type")
    @Expose
    private String fldBannerType;
    @SerializedName("fld_product_id")
    @Expose
    private String fldProductId;
    @SerializedName("fld_product_name")
    @Expose
    private String fldProductName;
    /**
     * The sequence number arrives as text, and sorting it as text puts "10" before "2", so parse
     * it before ordering banners.
     */
    @SerializedName("fld_sequence_no")
    @Expose
    private String fldSequenceNo;
    /**
     * Holds whatever the server sends for the image, whether a file name or a full path, and
     * nothing in this class builds an address from it.
     */
    @SerializedName("fld_banner_image")
    @Expose
    private String fldBannerImage;

    public String getFldProductName() {
        return fldProductName;
    }

    public void setFldProductName(String fldProductName) {
        this.fldProductName = fldProductName;
    }

    public String getFldBannerImgId() {
        return fldBannerImgId;
    }

    public void setFldBannerImgId(String fldBannerImgId) {
        this.fldBannerImgId = fldBannerImgId;
    }

    public String getFldBannerType() {
        return fldBannerType;
    }

    public void setFldBannerType(String fldBannerType) {
        this.fldBannerType = fldBannerType;
    }

    public String getFldProductId() {
        return fldProductId;
    }

    public void setFldProductId(String fldProductId) {
        this.fldProductId = fldProductId;
    }

    public String getFldSequenceNo() {
        return fldSequenceNo;
    }

    public void setFldSequenceNo(String fldSequenceNo) {
        this.fldSequenceNo = fldSequenceNo;
    }

    public String getFldBannerImage() {
        return fldBannerImage;
    }

    public void setFldBannerImage(String fldBannerImage) {
        this.fldBannerImage = fldBannerImage;
    }

}
