/*
 * Carries one dealer outlet's id, person, name and city, all fixed at construction and exposed
 * read-only.
 */
package com.tornetix.model;

public class Model_Spinner_Dealer {

    private String fld_outlet_id;
    private String fld_outlet_person;
    private String fld_outlet_name;
    private String fld_outlet_city;

    public Model_Spinner_Dealer(String fld_outlet_id, String fld_outlet_person, String fld_outlet_name, String fld_outlet_city) {
        this.fld_outlet_id = fld_outlet_id;
        this.fld_outlet_person = fld_outlet_person;
        this.fld_outlet_name = fld_outlet_name;
        this.fld_outlet_city = fld_outlet_city;
    }

    public String getFld_outlet_id() {
        return fld_outlet_id;
    }

    public String getFld_outlet_person() {
        return fld_outlet_person;
    }

    public String getFld_outlet_name() {
        return fld_outlet_name;
    }

    public String getFld_outlet_city() {
        return fld_outlet_city;
    }

    @Override
    public String toString() {
        // Shows the person alone when the outlet name is empty, otherwise the person followed by
        // the name in brackets, so person P and name N give "P (N)". A null outlet name makes the
        // equals call throw NullPointerException.
        if (fld_outlet_name.equals(""))
            return fld_outlet_person;
        else
            return fld_outlet_person + " (" + fld_outlet_name + ")";
    }
}
