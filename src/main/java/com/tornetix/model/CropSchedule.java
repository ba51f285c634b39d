/*
 * Crop schedule record that Gson fills from JSON and that can also be passed as a Parcelable. Five
 * string fields go through the Parcel, but the nested details list does not. The list therefore
 * exists only on objects built from JSON or given one through setDetails. CREATOR rebuilds an
 * instance by calling the protected Parcel constructor, which reads the strings in the order
 * writeToParcel wrote them.
 */
package com.tornetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropSchedule implements Parcelable {

    @SerializedName("fld_crop_schedule_id")
    @Expose
    private String fldCropScheduleId;
    @SerializedName("fld_crop_id")
    @Expose
    private String fldCropId;
    @SerializedName("fld_attachment")
    @Expose
    private String fldAttachment;
    @SerializedName("fld_description")
    @Expose
    private String fldDescription;
    @SerializedName("fld_crop_name")
    @Expose
    private String fldCropName;
    /**
     * Starts null and stays null after unparceling, since neither writeToParcel nor the Parcel
     * constructor touches it.
     */
    @SerializedName("details")
    @Expose
    private List<CropScheduleDetails> details = null;

    /**
     * This is the only constructor, so apart from reflection an instance comes from a Parcel. The
     * reads here must mirror writeToParcel one for one.
     */
    protected CropSchedule(Parcel in) {
        fldCropScheduleId = in.readString();
        fldCropId = in.readString();
        fldAttachment = in.readString();
        fldDescription = in.readString();
        fldCropName = in.readString();
    }

    /**
     * newArray lets the framework allocate typed arrays when it unparcels collections of
     * schedules.
     */
    public static final Creator<CropSchedule> CREATOR = new Creator<CropSchedule>() {
        @Override
        public CropSchedule createFromParcel(Parcel in) {
            return new CropSchedule(in);
        }

        @Override
        public CropSchedule[] newArray(int size) {
            return new CropSchedule[size];
        }
    };

    public String getFldCropScheduleId() {
        return fldCropScheduleId;
    }

    public void setFldCropScheduleId(String fldCropScheduleId) {
        this.fldCropScheduleId = fldCropScheduleId;
    }

    public String getFldCropId() {
        return fldCropId;
    }

    public void setFldCropId(String fldCropId) {
        this.fldCropId = fldCropId;
    }

    public String getFldAttachment() {
        return fldAttachment;
    }

    public void setFldAttachment(String fldAttachment) {
        this.fldAttachment = fldAttachment;
    }

    public String getFldDescription() {
        return fldDescription;
    }

    public void setFldDescription(String fldDescription) {
        this.fldDescription = fldDescription;
    }

    public String getFldCropName() {
        return fldCropName;
    }

    public void setFldCropName(String fldCropName) {
        this.fldCropName = fldCropName;
    }

    public List<CropScheduleDetails> getDetails() {
        return details;
    }

    public void setDetails(List<CropScheduleDetails> details) {
        this.details = details;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fldCropScheduleId);
        dest.writeString(fldCropId);
        dest.writeString(fldAttachment);
        dest.writeString(fldDescription);
        dest.writeString(fldCropName);
    }
}
