/*
 * One day's expense claim: the date, travel mode and place visited, and separate amounts for
 * travel, local conveyance, daily allowance, boarding, lodging, postage, internet and
 * miscellaneous costs. It also holds a daily total, an approved amount, a paid total and a status.
 * Every value is a string, exposed only through getters.
 */
package com.tornetix.model;

public class Expenses
{
        String fld_expense_date;
        String fld_travelling_mode;
        String fld_visited_place;
        String fld_travelling_expenses;
        /**
         * The approved and paid amounts are kept apart from fld_daily_tot, so the claimed,
         * approved and paid figures can all differ for the same day.
         */
        String fld_approve_amount;
        String fld_local_convenience;
        String fld_daily_allowance;
        String fld_boarding_expenses;
        String fld_lodging_expenses;
        String fld_postage;
        String fld_internet_expenses;
        String fld_miscellaneous_expenses;
        /**
         * The daily total is taken as given, since this class never sums the item fields. It can
         * differ from their sum if the source data does.
         */
        String fld_daily_tot;
        String fld_status;
        String fld_daily_tot_paid;

    public String getFld_daily_tot_paid() {
        return fld_daily_tot_paid;
    }

    public String getFld_approve_amount() {
        return fld_approve_amount;
    }

    public String getFld_daily_tot() {
        return fld_daily_tot;
    }

    public String getFld_status() {
        return fld_status;
    }

    public String getFld_travelling_expenses() {
        return fld_travelling_expenses;
    }

    public String getFld_local_convenience() {
        return fld_local_convenience;
    }

    public String getFld_daily_allowance() {
        return fld_daily_allowance;
    }

    public String getFld_boarding_expenses() {
        return fld_boarding_expenses;
    }

    public String getFld_lodging_expenses() {
        return fld_lodging_expenses;
    }

    public String getFld_postage() {
        return fld_postage;
    }

    public String getFld_internet_expenses() {
        return fld_internet_expenses;
    }

    public String getFld_miscellaneous_expenses() {
        return fld_miscellaneous_expenses;
    }

    public String getFld_expense_date() {
        return fld_expense_date;
    }

    public String getFld_travelling_mode() {
        return fld_travelling_mode;
    }

    public String getFld_visited_place() {
        return fld_visited_place;
    }
}
