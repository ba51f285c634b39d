/*
 * Room database with the MyLocation table at schema version 1.
 */
package com.tornetix.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {MyLocation.class}, version = 1)
public abstract class MyDataBase extends RoomDatabase {
    public abstract LocationDao dao();
}
