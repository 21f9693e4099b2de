/*
 * Starts Comm once per process, before any Activity is created.
 */
package edu.fenvedor;

import android.app.Application;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Comm.appInit(this);
    }
}
