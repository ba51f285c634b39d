/*
 * Holds vehicle data as strings: an admin rate and admin type id, a type id, a type name, an
 * opening and closing km value, and a travelling type. Only the travelling type has a setter.
 * toString returns the type name, so it is null when that field is unset.
 */
package com.tornetix.model;

public class Vehicle
{
    String fld_vehicle_rate_admin;
    String fld_vehicle_type_id_admin;
    String fld_vehicle_type_id, fld_vehicle_type, fld_opening_closing_km, travellingType;

    public String getTravellingType() {
        return travellingType;
    }

    public String getFld_vehicle_rate_admin() {
        return fld_vehicle_rate_admin;
    }

    public void setTravellingType(String travellingType) {
        this.travellingType = travellingType;
    }

    public String getFld_vehicle_type_id_admin() {
        return fld_vehicle_type_id_admin;
    }

    public String getFld_vehicle_type_id()
    {
        return fld_vehicle_type_id;
    }

    public String getFld_vehicle_type()
    {
        return fld_vehicle_type;
    }

    public String getFld_opening_closing_km()
    {
        return fld_opening_closing_km;
    }

    @Override
    public String toString()
    {
        return fld_vehicle_type;
    }
}
