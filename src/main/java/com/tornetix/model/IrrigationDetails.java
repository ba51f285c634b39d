/*
 * Irrigation option that pairs an id with a display name, plus a mutable int position.
 */
package com.tornetix.model;

public class IrrigationDetails
{
    String fld_id;
    String fld_irrigation_name;
    /**
     * Stays zero until setPosition runs, and zero looks the same as a real first position.
     */
    int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public IrrigationDetails(String fld_id, String fld_irrigation_name)
    {
        this.fld_id = fld_id;
        this.fld_irrigation_name = fld_irrigation_name;
    }

    public String getFld_id() {
        return fld_id;
    }

    public String getFld_irrigation_name() {
        return fld_irrigation_name;
    }

    public void setFld_id(String fld_id) {
        this.fld_id = fld_id;
    }

    public void setFld_irrigation_name(String fld_irrigation_name) {
        this.fld_irrigation_name = fld_irrigation_name;
    }

    /**
     * Returns the name for display, or null if it is unset.
     */
    @Override
    public String toString()
    {
        return fld_irrigation_name;
    }
}
