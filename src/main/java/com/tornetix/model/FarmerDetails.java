/*
 * Farmer profile parsed from JSON through @SerializedName. It covers identity, contact numbers,
 * address with state, district and taluka, crop and irrigation choices, acreage, products, cattle
 * and nearby market. Several fields use Java names that differ from their JSON keys, so go by the
 * annotation when matching server data. Only getters exist, so an instance holds what the parser
 * filled and leaves everything else null.
 */
package com.tornetix.model;

import com.google.gson.annotations.SerializedName;

public class FarmerDetails
{
    @SerializedName("fld_farmer_id")
    String farmerId;

    @SerializedName("fld_farmer_name")
    String fld_farmer_name;

    @SerializedName("fld_email_id")
    String fld_email_id;

    @SerializedName("fld_category_id")
    String fld_category_id;

    @SerializedName("fld_category_name")
    String fld_category_name;

    @SerializedName("fld_address")
    String fld_address;

    /**
     * The JSON key fld_city lands in the field and getter named village, and both names refer to
     * the same value.
     */
    @SerializedName("fld_city")
    String village;

    @SerializedName("fld_state_id")
    String state_id;

    @SerializedName("fld_dist_id")
    String dist_id;

    @SerializedName("fld_taluka_id")
    String taluka_id;

    /**
     * Location keys mix styles: stateName and talukaName are camelCase while fld_dist_name uses
     * the fld_ prefix. If the server renames one key, Gson skips it and only that field stays
     * null.
     */
    @SerializedName("stateName")
    String state_name;

    @SerializedName("fld_dist_name")
    String dist_name;

    @SerializedName("talukaName")
    String taluka_name;

    /**
     * The two mobile numbers are kept separately, and the second is null when the server omits it.
     */
    @SerializedName("fld_mobile_no")
    String fld_mobile_no;

    @SerializedName("fld_mobile_no2")
    String fld_mobile_no2;

    /**
     * Crop and irrigation are held only as ids here, unlike the location, which carries both ids
     * and names.
     */
    @SerializedName("fld_crop_id")
    String crop_id;

    @SerializedName("fld_acre")
    String acre;

    @SerializedName("fld_irrigation_id")
    String irrigation_id;

    @SerializedName("fld_current_product_used")
    String current_product_used;

    @SerializedName("fld_product_id")
    String product_id;

    @SerializedName("fld_contact_person_name")
    String fld_contact_person_name;

    @SerializedName("fld_meeting_location")
    String fld_meeting_location;

    @SerializedName("fld_cattle_count")
    String fld_cattle_count;

    @SerializedName("fld_cattle_id")
    String fld_cattle_id;

    @SerializedName("fld_aadhaar_no")
    String fld_aadhaar_no;

    @SerializedName("fld_market_nearby")
    String fld_market_nearby;

    public String getFld_aadhaar_no() {
        return fld_aadhaar_no;
    }

    public String getFld_market_nearby() {
        return fld_market_nearby;
    }

    public String getFld_cattle_id() {
        return fld_cattle_id;
    }

    public String getFld_cattle_count() {
        return fld_cattle_count;
    }

    public String getFld_contact_person_name() {
        return fld_contact_person_name;
    }

    public String getFld_meeting_location() {
        return fld_meeting_location;
    }

    public String getCrop_id() {
        return crop_id;
    }

    public String getAcre() {
        return acre;
    }

    public String getIrrigation_id() {
        return irrigation_id;
    }

    public String getCurrent_product_used() {
        return current_product_used;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public String getVillage() {
        return village;
    }

    public String getFld_email_id() {
        return fld_email_id;
    }

    public String getFld_category_id() {
        return fld_category_id;
    }

    public String getState_id() {
        return state_id;
    }

    public String getDist_id() {
        return dist_id;
    }

    public String getTaluka_id() {
        return taluka_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getDist_name() {
        return dist_name;
    }

    public String getTaluka_name() {
        return taluka_name;
    }

    public String getFld_farmer_name() {
        return fld_farmer_name;
    }

    /**
     * Reads the same field as getFld_email_id, so the two getters always return the same value.
     */
    public String getFld_email()
    {
        return fld_email_id;
    }

    public String getFld_category_name()
    {
        return fld_category_name;
    }

    public String getFld_address()
    {
        return fld_address;
    }

    public String getFld_mobile_no2() {
        return fld_mobile_no2;
    }

    public String getFld_mobile_no() {
        return fld_mobile_no;
    }

    /**
     * Shows just the farmer name, or null when it is absent.
     */
    @Override
    public String toString()
    {
        return fld_farmer_name;
    }
}
