/*
 * Visit totals and averages, overall and split into farmer and dealer visits, each kept as a
 * string. With no setters, the values come only from reflective filling.
 */
package com.tornetix.model;

public class DashboardCount
{
    private String allVisits;

    private String farmerVisits;

    private String dealerVisits;

    /**
     * Averages arrive already computed, and nothing here derives them from the counts.
     */
    private String avgVisits;

    private String avgFarmerVisits;

    private String avgDealerVisits;

    public String getAllVisits() {
        return allVisits;
    }

    public String getFarmerVisits() {
        return farmerVisits;
    }

    public String getDealerVisits() {
        return dealerVisits;
    }

    public String getAvgVisits() {
        return avgVisits;
    }

    public String getAvgFarmerVisits() {
        return avgFarmerVisits;
    }

    public String getAvgDealerVisits() {
        return avgDealerVisits;
    }
}
