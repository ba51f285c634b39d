/*
 * Room DAO over tbl_location for MyLocation rows: list all, watch one by id, insert, update,
 * delete and clear.
 */
package com.tornetix.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LocationDao {

    /**
     * this will fetch all stored locations
     *
     * @return list of locations
     */
    @Query("select * from tbl_location")
    List<MyLocation> fetchAllLocation();

    @Query("SELECT * FROM tbl_location WHERE id =:locationId")
    LiveData<MyLocation> getLocation(int locationId);

    @Insert
    Long insertLocation(MyLocation myLocation);

    @Delete
    void deleteLocation(MyLocation location);

    @Update
    void updateLocation(MyLocation location);

    @Query("DELETE FROM tbl_location")
    void removeAllLocations();
}
