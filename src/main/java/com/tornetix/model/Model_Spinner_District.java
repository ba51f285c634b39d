/*
 * Pairs a district id and name with its list of taluka entries, and all three are set once in the
 * constructor.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class Model_Spinner_District {

    private String district_id, district_name;

    /**
     * Stored by reference, so getTalukaList hands out the same list that was passed to the
     * constructor, including null.
     */
    private ArrayList<Model_Spinner_Taluka> talukaList;

    public Model_Spinner_District(String district_id, String district_name, ArrayList<Model_Spinner_Taluka> talukaList) {
        this.district_id = district_id;
        this.district_name = district_name;
        this.talukaList = talukaList;
    }

    public ArrayList<Model_Spinner_Taluka> getTalukaList() {
        return talukaList;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    @Override
    public String toString() {
        // The text form is the district name only and leaves out the id.
        return district_name;
    }
}
