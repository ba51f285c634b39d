/*
 * A Room entity whose six fields map one-to-one, through getters and setters, to the columns of
 * tbl_location.
 */
package com.tornetix.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the Room table tbl_location. An id of 0 lets Room assign the next id on insert.
 */
@Entity(tableName = "tbl_location")
public class MyLocation {

    /**
     * Room reads and writes these private fields through the get and set pairs below, so each
     * pair's name must match its field.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Fields of primitive type become NOT NULL columns. The String fields accuracy and provider
     * become nullable TEXT columns.
     */
    private double latitude;
    private double longitude;
    private String accuracy;
    private String provider;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
