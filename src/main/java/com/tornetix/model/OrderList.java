/*
 * Read-only order header holding the number, id, date, employee id, totals, address, admin name
 * and status as strings, plus the list of its line items. There are no constructor or setters, so
 * the fields stay null unless they are set from within this package or by reflection.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class OrderList {

    String fld_order_no;
    String fld_order_id;
    String fld_order_date;
    String fld_emp_id;
    /**
     * The totals are strings, so any arithmetic on them requires parsing by the caller.
     */
    String fld_total_qty;
    String fld_grand_total;
    String fld_address;
    String fld_adm_name;
    String fld_status;
    ArrayList<OrderDetailList> orderDetails;

    public String getFld_order_no() {
        return fld_order_no;
    }

    public String getFld_order_id() {
        return fld_order_id;
    }

    public String getFld_order_date() {
        return fld_order_date;
    }

    public String getFld_emp_id() {
        return fld_emp_id;
    }

    public String getFld_total_qty() {
        return fld_total_qty;
    }

    public String getFld_grand_total() {
        return fld_grand_total;
    }

    public String getFld_adm_name() {
        return fld_adm_name;
    }

    public String getFld_address() {
        return fld_address;
    }

    /**
     * Returns the stored list itself, or null if it was never filled.
     */
    public ArrayList<OrderDetailList> getOrderDetails() {
        return orderDetails;
    }

    public String getFld_status() {
        return fld_status;
    }
}
