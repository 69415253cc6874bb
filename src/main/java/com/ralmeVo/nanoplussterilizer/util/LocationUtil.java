package com.ralmeVo.nanoplussterilizer.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.widget.Toast;

import androidx.core.location.LocationManagerCompat;

public class LocationUtil {

    private LocationUtil(){}

    /**
     * BLE scans find nothing while location services are off, so the user is told to turn them
     * on first.
     */
    public static boolean checkLocationStatus(Activity activity){
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)) return true;

        Toast.makeText(activity, "Turn on location services to scan for devices.", Toast.LENGTH_SHORT).show();
        return false;
    }
}
