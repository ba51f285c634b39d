package com.tornetix.utils;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.tornetix.ClassGlobal;
import com.tornetix.greendaodb.DaoMaster;
import com.tornetix.greendaodb.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * The application class (the manifest's android:name). It opens the greenDAO database once and
 * gives ToastManager its context. Its one Volley queue serves every request of the app.
 */
public class App extends Application {

    private DaoSession daoSession;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        new ToastManager(this);

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, ClassGlobal.GREENDAO);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The app's Volley queue, started once: a queue of its own per request would leave its threads running. */
    public static RequestQueue getRequestQueue(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.requestQueue == null) {
            app.requestQueue = Volley.newRequestQueue(app);
        }
        return app.requestQueue;
    }
}
