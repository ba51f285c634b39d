/*
 * Generic list reply holding a boolean flag, a message, and the result JSON array mapped into
 * modelArrayList.
 */
package com.tornetix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GlobalRetroResponse<model>
{
    boolean response;

    String message;

    /**
     * Public, so callers can also reach the list without the getter.
     */
    @SerializedName("result")
    public ArrayList<model> modelArrayList;

    public String getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    public ArrayList<model> getModelArrayList() {
        return modelArrayList;
    }
}
