/*
 * Holds one stored location fix (coordinates, accuracy, provider name and a time value) as a
 * greenDAO entity that TblLocationMasterDao reads through the full constructor and writes back
 * through the setters.
 */
package com.tornetix.greendaodb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One point of the route: a location fix received while a location request was open. The whole
 * table is sent as locationHistoryString and cleared after a punch.
 */
@Entity
public class TblLocationMaster {

    /**
     * id stays null until the row is inserted; autoincrement lets SQLite assign it without ever
     * reusing the id of a deleted row.
     */
    @Id(autoincrement = true)
    private Long id;
    private double latitude;
    private double longitude;
    private float accuracy;
    /**
     * provider is the only field that can be null; the numeric fields default to 0 when the
     * no-argument constructor is used.
     */
    private String provider;
    private long time;

    /**
     * Parameters follow the table's column order, which is the order
     * TblLocationMasterDao.readEntity passes cursor values in.
     */
    public TblLocationMaster(Long id, double latitude, double longitude, float accuracy,
            String provider, long time) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
    }

    public TblLocationMaster() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
