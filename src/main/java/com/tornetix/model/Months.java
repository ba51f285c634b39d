package com.tornetix.model;

/**
 * One entry of the target screen's month spinner. Month number 0 is the "SELECT MONTH"
 * placeholder, whose year is "".
 */
public class Months {

    String monthName;
    String year;
    int monthNo;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getMonthNo() {
        return monthNo;
    }

    public void setMonthNo(int monthNo) {
        this.monthNo = monthNo;
    }

    /**
     * The spinner text, e.g. "March 2024", or just "SELECT MONTH" for the placeholder.
     */
    @Override
    public String toString() {
        if (year == null || year.isEmpty()) {
            return monthName;
        }
        return monthName + " " + year;
    }
}
