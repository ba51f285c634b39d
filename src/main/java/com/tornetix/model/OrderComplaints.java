package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderComplaints {

    @SerializedName("fld_complaint_id")
    @Expose
    private String fldComplaintId;
    @SerializedName("fld_date")
    @Expose
    private String fldDate;
    @SerializedName("fld_type")
    @Expose
    private String fldType;
    @SerializedName("fld_emp_id")
    @Expose
    private String fldEmpId;
    @SerializedName("fld_order_id")
    @Expose
    private String fldOrderId;
    @SerializedName("fld_description")
    @Expose
    private String fldDescription;
    @SerializedName("fld_status")
    @Expose
    private String fldStatus;
    @SerializedName("fld_complaint_remark")
    @Expose
    private String fldComplaintRemark;
    /**
     * fld_order_date, fld_order_no and fld_order_type describe the related order. They sit next to
     * the complaint's own fld_date, fld_time and fld_type, and must not be confused with them.
     */
    @SerializedName("fld_order_date")
    @Expose
    private String fldOrderDate;
    @SerializedName("fld_order_no")
    @Expose
    private String fldOrderNo;
    @SerializedName("fld_time")
    @Expose
    private String fldTime;
    @SerializedName("fld_order_type")
    @Expose
    private String fldOrderType;
    @SerializedName("fld_dealer_id")
    @Expose
    private String fldDealerId;
    @SerializedName("fld_business_center_id")
    @Expose
    private String fldBusinessCenterId;
    @SerializedName("fld_outlet_name")
    @Expose
    private String fldOutletName;

    /**
     * @return The fldComplaintId
     */
    public String getFldComplaintId() {
        return fldComplaintId;
    }

    /**
     * @param fldComplaintId The fld_complaint_id
     */
    public void setFldComplaintId(String fldComplaintId) {
        this.fldComplaintId = fldComplaintId;
    }

    /**
     * @return The fldDate
     */
    public String getFldDate() {
        return fldDate;
    }

    /**
     * @param fldDate The fld_date
     */
    public void setFldDate(String fldDate) {
        this.fldDate = fldDate;
    }

    /**
     * @return The fldType
     */
    public String getFldType() {
        return fldType;
    }

    /**
     * @param fldType The fld_type
     */
    public void setFldType(String fldType) {
        this.fldType = fldType;
    }

    /**
     * @return The fldEmpId
     */
    public String getFldEmpId() {
        return fldEmpId;
    }

    /**
     * @param fldEmpId The fld_emp_id
     */
    public void setFldEmpId(String fldEmpId) {
        this.fldEmpId = fldEmpId;
    }

    /**
     * @return The fldOrderId
     */
    public String getFldOrderId() {
        return fldOrderId;
    }

    /**
     * @param fldOrderId The fld_order_id
     */
    public void setFldOrderId(String fldOrderId) {
        this.fldOrderId = fldOrderId;
    }

    /**
     * @return The fldDescription
     */
    public String getFldDescription() {
        return fldDescription;
    }

    /**
     * @param fldDescription The fld_description
     */
    public void setFldDescription(String fldDescription) {
        this.fldDescription = fldDescription;
    }

    /**
     * @return The fldStatus
     */
    public String getFldStatus() {
        return fldStatus;
    }

    /**
     * @param fldStatus The fld_status
     */
    public void setFldStatus(String fldStatus) {
        this.fldStatus = fldStatus;
    }

    /**
     * @return The fldComplaintRemark
     */
    public String getFldComplaintRemark() {
        return fldComplaintRemark;
    }

    /**
     * @param fldComplaintRemark The fld_complaint_remark
     */
    public void setFldComplaintRemark(String fldComplaintRemark) {
        this.fldComplaintRemark = fldComplaintRemark;
    }

    /**
     * @return The fldOrderDate
     */
    public String getFldOrderDate() {
        return fldOrderDate;
    }

    /**
     * @param fldOrderDate The fld_order_date
     */
    public void setFldOrderDate(String fldOrderDate) {
        this.fldOrderDate = fldOrderDate;
    }

    /**
     * @return The fldOrderNo
     */
    public String getFldOrderNo() {
        return fldOrderNo;
    }

    /**
     * @param fldOrderNo The fld_order_no
     */
    public void setFldOrderNo(String fldOrderNo) {
        this.fldOrderNo = fldOrderNo;
    }

    /**
     * @return The fldTime
     */
    public String getFldTime() {
        return fldTime;
    }

    /**
     * @param fldTime The fld_time
     */
    public void setFldTime(String fldTime) {
        this.fldTime = fldTime;
    }

    /**
     * @return The fldOrderType
     */
    public String getFldOrderType() {
        return fldOrderType;
    }

    /**
     * @param fldOrderType The fld_order_type
     */
    public void setFldOrderType(String fldOrderType) {
        this.fldOrderType = fldOrderType;
    }

    /**
     * @return The fldDealerId
     */
    public String getFldDealerId() {
        return fldDealerId;
    }

    /**
     * @param fldDealerId The fld_dealer_id
     */
    public void setFldDealerId(String fldDealerId) {
        this.fldDealerId = fldDealerId;
    }

    /**
     * @return The fldBusinessCenterId
     */
    public String getFldBusinessCenterId() {
        return fldBusinessCenterId;
    }

    /**
     * @param fldBusinessCenterId The fld_business_center_id
     */
    public void setFldBusinessCenterId(String fldBusinessCenterId) {
        this.fldBusinessCenterId = fldBusinessCenterId;
    }

    /**
     * @return The fldOutletName
     */
    public String getFldOutletName() {
        return fldOutletName;
    }

    /**
     * @param fldOutletName The fld_outlet_name
     */
    public void setFldOutletName(String fldOutletName) {
        this.fldOutletName = fldOutletName;
    }

}
