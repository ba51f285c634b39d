package com.tornetix.utils;

import android.app.Application;

import com.tornetix.ClassGlobal;
import com.tornetix.greendaodb.DaoMaster;
import com.tornetix.greendaodb.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * The application class (the manifest's android:name). It opens the greenDAO database once and
 * gives ToastManager its context.
 */
public class App extends Application {

    private DaoSession daoSession;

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
}
