/*
 * Pairs a business center id with its display name. Both fields are public and Gson-mapped, and
 * the constructor lets code build entries without any JSON.
 */
package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessCenter
{
    @SerializedName("fld_business_center_id")
    @Expose
    public String fldBusinessCenterId;

    @SerializedName("fld_business_center_name")
    @Expose
    public String fldBusinessCenterName;

    public BusinessCenter(String fldBusinessCenterId, String fldBusinessCenterName) {
        this.fldBusinessCenterId = fldBusinessCenterId;
        this.fldBusinessCenterName = fldBusinessCenterName;
    }

    public String getFldBusinessCenterId() {
        return fldBusinessCenterId;
    }

    public String getFldBusinessCenterName() {
        return fldBusinessCenterName;
    }

    /**
     * Returns only the name, so anything that shows entries through toString hides the id, and it
     * returns null if the name was never set.
     */
    @Override
    public String toString()
    {
        return fldBusinessCenterName;
    }
}
