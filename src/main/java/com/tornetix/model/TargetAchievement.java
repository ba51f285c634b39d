/*
 * Holds a list of ProductMaster entries, returned as stored; there is no setter here.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class TargetAchievement
{
    ArrayList<ProductMaster> details;

    public ArrayList<ProductMaster> getDetails()
    {
        return details;
    }
}
