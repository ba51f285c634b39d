/*
 * One dealer order with its id, number and date, plus three amounts as strings: ordered,
 * dispatched and paid.
 */
package com.tornetix.model;

public class DealerOutstanding
{
        String fld_order_id;
        String fld_order_no;
        String fld_order_date;
        /**
         * No balance is computed here, so a caller that wants the outstanding amount must parse
         * these strings and subtract them itself.
         */
        String orderAmount;
        String totalPaid;
        String dispatchAmount;

    public String getDispatchAmount() {
        return dispatchAmount;
    }

    public String getTotalPaid() {
        return totalPaid;
    }

    public String getFld_order_id() {
        return fld_order_id;
    }

    public String getFld_order_no() {
        return fld_order_no;
    }

    public String getFld_order_date() {
        return fld_order_date;
    }

    public String getOrderAmount() {
        return orderAmount;
    }
}
