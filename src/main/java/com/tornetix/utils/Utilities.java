/*
 * Groups Android helpers. The static methods derive palette colors from a bitmap, load a bitmap
 * from a URL or resource, download a target file through DownloadManager and get an extension for
 * a URI. The instance methods work on stored location rows and need the Context constructor, which
 * takes TblLocationMasterDao from the application's DaoSession. getLocationRouteHistory exports
 * those rows as JSON, truncateDatabase deletes them, and broadcastLocation publishes a new fix.
 * The bitmap and color helpers deliver their results through UtilsCommunicator instead of return
 * values.
 */
package com.tornetix.utils;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.greendaodb.DaoSession;
import com.tornetix.greendaodb.TblLocationMaster;
import com.tornetix.greendaodb.TblLocationMasterDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class Utilities {


    Context mContext;
    TblLocationMasterDao tblLocationMasterDao;

    /**
     * Leaves the DAO null, so with this constructor getLocationRouteHistory returns an empty
     * string and truncateDatabase does nothing, because both catch the resulting exception.
     */
    public Utilities() {

    }

    public Utilities(Context context) {
        mContext = context;
        // The application context must be an App, or this cast throws ClassCastException.
        App mApp = (App) mContext.getApplicationContext();
        DaoSession daoSession = mApp.getDaoSession();
        tblLocationMasterDao = daoSession.getTblLocationMasterDao();
    }


    /**
     * Each helper calls just one method: the bitmap loaders call getBitmap and getDominantColor
     * calls setMap.
     */
    public interface UtilsCommunicator {
        void getBitmap(Bitmap mBitmap);
        void setMap(HashMap<String, String> colorMap);
    }

    public static void getDominantColor(Bitmap bitmap, final UtilsCommunicator listener) {
        final HashMap<String, String> colorMap = new HashMap<>();

        // generate works off the calling thread and calls back later, so setMap is not invoked
        // before this method returns.
        Palette.from(bitmap)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(@NonNull Palette palette) {
                        // A missing swatch yields the default 0, which formats as "#000000".
                        int vibrantColor = palette.getVibrantColor(0);
                        int lightVibrantColor = palette.getLightVibrantColor(0);
                        int darkVibrantColor = palette.getDarkVibrantColor(0);
                        int mutedColor = palette.getMutedColor(0);
                        int lightMutedColor = palette.getLightMutedColor(0);
                        int darkMutedColor = palette.getDarkMutedColor(0);

                        // Masking with 0xFFFFFF drops the alpha byte; e.g. 0xFF3366CC becomes
                        // "#3366CC".
                        colorMap.put("vibrant", String.format("#%06X", (0xFFFFFF & vibrantColor)));
                        colorMap.put("vibrantLight", String.format("#%06X", (0xFFFFFF & lightVibrantColor)));
                        colorMap.put("vibrantDark", String.format("#%06X", (0xFFFFFF & darkVibrantColor)));
                        colorMap.put("muted", String.format("#%06X", (0xFFFFFF & mutedColor)));
                        colorMap.put("mutedLight", String.format("#%06X", (0xFFFFFF & lightMutedColor)));
                        colorMap.put("mutedDark", String.format("#%06X", (0xFFFFFF & darkMutedColor)));
                        listener.setMap(colorMap);
                    }
                });
    }

    public static void getBitmapFromUrl(final String strUrl, UtilsCommunicator listener) {

        // A new thread per call keeps network I/O off the main thread, so the listener runs on
        // this worker thread and must hand any UI work elsewhere.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(strUrl);
                    InputStream in = url.openConnection().getInputStream();
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // passed to the listener; on IOException the listener is never called.
                    Bitmap mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    listener.getBitmap(mBitmap);
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        });
        thread.start();
    }

    public static void getBitmapFromDrawable(Context context, int drawable, UtilsCommunicator listner) {
        try {
            // Runs synchronously; decodeResource returns null for non-bitmap resources such as
            // vector drawables, and the listener receives that null.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
            listner.getBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void downloadFile(Context context, String documentUrl) {
        try {
            // documentUrl is relative to the target_upload folder, and the file name is what
            // follows the last slash, e.g. "q1/report.pdf" gives "report.pdf".
            String finalUrl = ClassGlobal.IMAGE_URL + "target_upload/" + documentUrl;
            String nameOfFile = finalUrl.substring(finalUrl.lastIndexOf('/') + 1);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
            Uri Download_Uri = Uri.parse(finalUrl);
            String extension = getMimeType(context, Download_Uri);

            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            //Setting title of request
            request.setTitle(nameOfFile);

            //Setting description of request
            request.setDescription("Downloading");

            //set notification when download completed
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            request.setVisibleInDownloadsUi(true);

            // Saves under a folder named after the app inside the app-specific external Downloads
            // directory.
            File DownloadSaveFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), context.getResources().getString(R.string.app_name));
            if (!DownloadSaveFile.exists())
                DownloadSaveFile.mkdirs();
            //Set the local destination for the downloaded file to a path within the application's external files directory
            request.setDestinationUri(Uri.parse(DownloadSaveFile.toURI() + "/" + nameOfFile));

            // If getSystemService returned null, nothing is enqueued and no error is raised.
            if (downloadManager != null)
                //Enqueue download
                downloadManager.enqueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMimeType(Context context, Uri uri) {
        String extension;

        // Content URIs get their MIME type from the ContentResolver, which is then mapped to an
        // extension; other URIs take the extension from their path.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //If scheme is a content
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else {

            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());

        }
        return extension;
    }

    public String getLocationRouteHistory() {
        String locationRouteHistory = "";

        try {
            // Loads every row at once, so the JSON grows with the stored history; e.g. two rows
            // give a two-element array.
            List<TblLocationMaster> list = tblLocationMasterDao.queryBuilder().list();
            JsonElement jsonElement = new Gson().toJsonTree(list, new TypeToken<List<TblLocationMaster>>() {
            }.getType());
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            locationRouteHistory = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationRouteHistory;
    }

    public void truncateDatabase() {
        try {
            // Removes every location row, which clears what getLocationRouteHistory would export.
            tblLocationMasterDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the coordinates as strings in the "Tornetix" preferences and broadcasts them with
     * action ClassGlobal.BROADCAST_NAME. It then resets GetLocationUsingGoogleApi's counters and
     * check flag, because a location was delivered.
     */
    public void broadcastLocation(Context context, double latitude, double longitude) {

        try {

            SharedPreferences preferences = context.getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("currentLatitude", String.valueOf(latitude));
            editor.putString("currentLongitude", String.valueOf(longitude));
            // commit() completes before the broadcast, so a receiver that reads these preferences
            // sees the new coordinates.
            editor.commit();


            Intent intent = new Intent();
            intent.setAction(ClassGlobal.BROADCAST_NAME);
            // The extras are doubles, so receivers read them with getDoubleExtra under "latitude"
            // and "longitude".
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            context.sendBroadcast(intent);

            GetLocationUsingGoogleApi.locationCallCount = 0;
            GetLocationUsingGoogleApi.locationRequestCount = 0;
            GetLocationUsingGoogleApi.checkLocationForCount = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
