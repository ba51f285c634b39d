/*
 * Shows long toasts through a static context that the most recent constructor call sets, so an
 * instance must be built before showLoangToast is called.
 */
package com.tornetix.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    static Context context;

    public ToastManager(Context context){
        this.context =context;
    }
    public static void showLoangToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
    }
}
