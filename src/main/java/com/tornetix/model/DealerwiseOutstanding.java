/*
 * Per-dealer totals: dealer id, outlet name, and paid and dispatched amounts as strings, with no
 * order-level detail.
 */
package com.tornetix.model;

public class DealerwiseOutstanding
{
    String fld_dealer_id;
    String fld_outlet_name;
    String totalPaid;
    String dispatchAmount;

    public String getDispatchAmount() {
        return dispatchAmount;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getFld_dealer_id() {
        return fld_dealer_id;
    }

    public String getFld_outlet_name() {
        return fld_outlet_name;
    }
}
