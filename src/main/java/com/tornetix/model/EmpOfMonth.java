/*
 * Employee-of-the-month entry as Gson maps it: the record id, the employee's name and id, the
 * month and year, an attachment reference and a remark. All seven fields are strings with matching
 * getters and setters. Nothing checks that month or year hold valid numbers or that the name and
 * id belong together.
 */
package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmpOfMonth {

    @SerializedName("fld_emp_of_month_id")
    @Expose
    private String fldEmpOfMonthId;

    @SerializedName("fld_employee_name")
    @Expose
    private String fldEmployeeName;

    @SerializedName("fld_employee_id")
    @Expose
    private String fldEmployeeId;

    /**
     * Month and year are separate strings, so building a date or sorting entries needs both
     * parsed, comparing the year first.
     */
    @SerializedName("fld_month")
    @Expose
    private String fldMonth;

    @SerializedName("fld_year")
    @Expose
    private String fldYear;

    /**
     * Stored as received, and nothing in this class resolves it into a full address.
     */
    @SerializedName("fld_attachment")
    @Expose
    private String fldAttachment;

    @SerializedName("fld_remark")
    @Expose
    private String fldRemark;



    //Getter && Setter

    public String getFldEmpOfMonthId() {
        return fldEmpOfMonthId;
    }

    public void setFldEmpOfMonthId(String fldEmpOfMonthId) {
        this.fldEmpOfMonthId = fldEmpOfMonthId;
    }

    public String getFldEmployeeName() {
        return fldEmployeeName;
    }

    public void setFldEmployeeName(String fldEmployeeName) {
        this.fldEmployeeName = fldEmployeeName;
    }

    public String getFldEmployeeId() {
        return fldEmployeeId;
    }

    public void setFldEmployeeId(String fldEmployeeId) {
        this.fldEmployeeId = fldEmployeeId;
    }

    public String getFldMonth() {
        return fldMonth;
    }

    public void setFldMonth(String fldMonth) {
        this.fldMonth = fldMonth;
    }

    public String getFldYear() {
        return fldYear;
    }

    public void setFldYear(String fldYear) {
        this.fldYear = fldYear;
    }

    public String getFldAttachment() {
        return fldAttachment;
    }

    public void setFldAttachment(String fldAttachment) {
        this.fldAttachment = fldAttachment;
    }

    public String getFldRemark() {
        return fldRemark;
    }

    public void setFldRemark(String fldRemark) {
        this.fldRemark = fldRemark;
    }


}
