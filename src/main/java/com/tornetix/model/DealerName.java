/*
 * Dealer outlet record mapped from JSON keys: outlet id, outlet name, contact person and state.
 */
package com.tornetix.model;

import com.google.gson.annotations.SerializedName;

public class DealerName
{
    @SerializedName("fld_outlet_id")
    String outlet_id;

    @SerializedName("fld_outlet_name")
    String fld_outlet_name;

    @SerializedName("fld_outlet_person")
    String fld_outlet_person;

    @SerializedName("fld_outlet_state")
    String fld_outlet_state;

    public String getFld_outlet_state() {
        return fld_outlet_state;
    }

    public String getOutlet_id()
    {
        return outlet_id;
    }

    public String getFld_outlet_person()
    {
        return fld_outlet_person;
    }

    public String getFld_outlet_name()
    {
        return fld_outlet_name;
    }

    /**
     * Formats as the name followed by the person in brackets, for example "Outlet A ( Person B )".
     * A missing person prints as "null".
     */
    @Override
    public String toString()
    {
        return  fld_outlet_name + " ( "+fld_outlet_person+" )";
    }
}
