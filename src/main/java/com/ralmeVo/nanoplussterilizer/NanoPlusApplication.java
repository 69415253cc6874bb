/*
 * Creates the app's single RxBleClient when the process starts and hands the same client to any
 * caller that has a Context, so each screen scans and connects through one client.
 */
package com.ralmeVo.nanoplussterilizer;

import android.app.Application;
import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

/**
 * Holds the one RxBleClient that every screen shares.
 */
public class NanoPlusApplication extends Application {

    private RxBleClient rxBleClient;

    @Override
    public void onCreate() {
        super.onCreate();
        rxBleClient = RxBleClient.create(this);
    }

    public static RxBleClient getRxBleClient(Context context) {
        // Goes through the application context, so any Context works; the cast throws
        // ClassCastException if the running application is not this class.
        return ((NanoPlusApplication) context.getApplicationContext()).rxBleClient;
    }
}
