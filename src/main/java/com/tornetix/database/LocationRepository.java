/*
 * Gives the app access to the db_location Room database. Writes and the full-list read each run in
 * their own AsyncTask off the main thread. Writes report nothing back, while getLocations hands
 * the list to a SetLocations listener on the main thread. getLocation returns the DAO's LiveData
 * directly.
 */
package com.tornetix.database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.List;

public class LocationRepository {

    private String DB_NAME = "db_location";
    private MyDataBase myDataBase;
    private List<MyLocation> listLocations;

    public LocationRepository(Context context) {

        // Each repository builds its own database instance on the same file name.
        myDataBase = Room.databaseBuilder(context, MyDataBase.class, DB_NAME).build();
    }

    public void insertLocation(final MyLocation myLocation) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // Room by default refuses queries on the main thread, hence the background task.
                myDataBase.dao().insertLocation(myLocation);
                return null;
            }
        }.execute();
    }

    public void updateLocation(final MyLocation myLocation) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                myDataBase.dao().updateLocation(myLocation);
                return null;
            }
        }.execute();
    }

    public void deleteLocation(final int locationId) {

        // Room deletes by primary key, so a row that carries only the id removes the stored one.
        final MyLocation location = new MyLocation();
        location.setId(locationId);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                myDataBase.dao().deleteLocation(location);
                return null;
            }
        }.execute();
    }

    /**
     * Clears every stored location in the background.
     */
    public void removeALl() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                myDataBase.dao().removeAllLocations();
                return null;
            }
        }.execute();
    }

    public void deleteLocation(final MyLocation myLocation) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                myDataBase.dao().deleteLocation(myLocation);
                return null;
            }
        }.execute();
    }

    public LiveData<MyLocation> getLocation(int locationId) {

        // No background task is needed here because the LiveData runs its query on Room's
        // executor.
        return myDataBase.dao().getLocation(locationId);
    }

    public void getLocations(final SetLocations listener) {

        new AsyncTask<Void, Void, Void>() {
            // Carries the result from the background step to onPostExecute.
            List<MyLocation> listLocations;

            @Override
            protected Void doInBackground(Void... voids) {

                listLocations = myDataBase.dao().fetchAllLocation();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // onPostExecute runs on the main thread, so the listener can update views;
                // fetchAllLocation returns an empty list rather than null for an empty table.
                if (listLocations != null) listener.setLocations(listLocations);
            }
        }.execute();
    }

    public interface SetLocations {

        void setLocations(List<MyLocation> listLocations);
    }
}
