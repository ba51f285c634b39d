/*
 * One step of a crop schedule as Gson maps it: its own id, its parent schedule's id, an image name
 * and a sequence number. Each is a string with a plain getter and setter. The parent id uses the
 * same fld_crop_schedule_id key as CropSchedule, which is how a detail ties back to its schedule.
 */
package com.tornetix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CropScheduleDetails {

    @SerializedName("fld_crop_schedule_detail_id")
    @Expose
    private String fldCropScheduleDetailId;
    @SerializedName("fld_crop_schedule_id")
    @Expose
    private String fldCropScheduleId;
    @SerializedName("fld_crop_schedule_detail_image_name")
    @Expose
    private String fldCropScheduleDetailImageName;
    /**
     * The ordering value is kept as text, so compare it numerically, since "10" sorts before "9"
     * as a string.
     */
    @SerializedName("fld_sequence_no")
    @Expose
    private String fldSequenceNo;

    public String getFldCropScheduleDetailId() {
        return fldCropScheduleDetailId;
    }

    public void setFldCropScheduleDetailId(String fldCropScheduleDetailId) {
        this.fldCropScheduleDetailId = fldCropScheduleDetailId;
    }

    public String getFldCropScheduleId() {
        return fldCropScheduleId;
    }

    public void setFldCropScheduleId(String fldCropScheduleId) {
        this.fldCropScheduleId = fldCropScheduleId;
    }

    public String getFldCropScheduleDetailImageName() {
        return fldCropScheduleDetailImageName;
    }

    public void setFldCropScheduleDetailImageName(String fldCropScheduleDetailImageName) {
        this.fldCropScheduleDetailImageName = fldCropScheduleDetailImageName;
    }

    public String getFldSequenceNo() {
        return fldSequenceNo;
    }

    public void setFldSequenceNo(String fldSequenceNo) {
        this.fldSequenceNo = fldSequenceNo;
    }

}
