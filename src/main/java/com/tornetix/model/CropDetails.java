/*
 * Crop selection record that can travel between Android components as a Parcelable. The
 * constructor sets the id and name, acreage and irrigation id are set later through setters, and
 * the image comes from the fld_attachment JSON key. writeToParcel and the Parcel constructor move
 * the same five strings in the same order, which is what lets CREATOR rebuild an equal copy.
 */
package com.tornetix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CropDetails implements Parcelable
{
    String fld_crop_id;
    String fld_crop_name;
    String acer;
    String fld_irrigation_id;

    @Expose
    @SerializedName("fld_attachment")
    String image;

    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR has this list null even when
     * the sender had one.
     */
    public ArrayList<CropSchedule> cropSchedule = null;

    public String getAcer() {
        return acer;
    }

    public void setAcer(String acer) {
        this.acer = acer;
    }

    public CropDetails(String fld_crop_id, String fld_crop_name)
    {
        this.fld_crop_id = fld_crop_id;
        this.fld_crop_name = fld_crop_name;
    }

    public String getFld_crop_id() {
        return fld_crop_id;
    }

    public String getFld_crop_name() {
        return fld_crop_name;
    }

    public String getFld_irrigation_id() {
        return fld_irrigation_id;
    }

    public void setFld_irrigation_id(String fld_irrigation_id) {
        this.fld_irrigation_id = fld_irrigation_id;
    }

    /**
     * Reads must follow writeToParcel's order exactly. A new field must be added in both places at
     * the same position, or later values shift into the wrong fields.
     */
    protected CropDetails(Parcel in)
    {
        fld_crop_id = in.readString();
        fld_crop_name = in.readString();
        acer = in.readString();
        fld_irrigation_id = in.readString();
        image = in.readString();
    }

    public static final Parcelable.Creator<CropDetails> CREATOR = new Parcelable.Creator<CropDetails>() {
        @Override
        public CropDetails createFromParcel(Parcel in) {
            return new CropDetails(in);
        }

        @Override
        public CropDetails[] newArray(int size) {
            return new CropDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(fld_crop_id);
        parcel.writeString(fld_crop_name);
        parcel.writeString(acer);
        parcel.writeString(fld_irrigation_id);
        parcel.writeString(image);
    }

    @Override
    public String toString()
    {
        return fld_crop_name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<CropSchedule> getCropSchedule() {
        return cropSchedule;
    }
}
