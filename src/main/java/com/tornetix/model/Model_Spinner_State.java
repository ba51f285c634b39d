/*
 * Holds a state id and name, optionally with the districts under it, forming the top of a state,
 * district and taluka chain.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class Model_Spinner_State {

    private String state_id;
    private String state_name;

    private ArrayList<Model_Spinner_District> districtsList;

    public Model_Spinner_State(String state_id, String state_name, ArrayList<Model_Spinner_District> districtsList) {
        this.state_id = state_id;
        this.state_name = state_name;
        this.districtsList = districtsList;
    }

    /**
     * This form leaves districtsList null, so getDistrictsList returns null for states built this
     * way.
     */
    public Model_Spinner_State(String state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public ArrayList<Model_Spinner_District> getDistrictsList() {
        return districtsList;
    }

    @Override
    public String toString() {
        // The text form is just the state name.
        return state_name;
    }
}
