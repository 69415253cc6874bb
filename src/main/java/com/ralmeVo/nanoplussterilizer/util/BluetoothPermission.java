/*
 * Requests and checks the runtime permissions that RxBleClient recommends, picking the set by SDK
 * level: connect plus scan permissions on API level S and above, scan permissions only below it.
 * requestBluetoothPermission sends the request under a fixed request code. The activity's
 * onRequestPermissionsResult hands the result to isRequestBluetoothPermissionGranted, which
 * rejects any other code. isRecommendedPermissionsGranted reads the current grant state without
 * prompting.
 */
package com.ralmeVo.nanoplussterilizer.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.polidea.rxandroidble2.RxBleClient;

import java.util.Arrays;

public class BluetoothPermission {

    /**
     * Links a request to its result; both methods must use this same value.
     */
    private static final int REQUEST_PERMISSION_BLE_SCAN = 9358;

    private BluetoothPermission(){}

    public static void requestBluetoothPermission(final Activity activity, final RxBleClient rxBleClient){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // copyOf makes an array sized for both sets, with the connect permissions first and
            // nulls at the end, and arraycopy then fills the end with the scan permissions; for
            // example, 2 connect and 1 scan permission give length 3 with the scan entry at index
            // 2.
            final String[] permissions = Arrays.copyOf(rxBleClient.getRecommendedConnectRuntimePermissions(),
                    rxBleClient.getRecommendedConnectRuntimePermissions().length + rxBleClient.getRecommendedScanRuntimePermissions().length);

            System.arraycopy(rxBleClient.getRecommendedScanRuntimePermissions(), 0,
                    permissions, rxBleClient.getRecommendedConnectRuntimePermissions().length, rxBleClient.getRecommendedScanRuntimePermissions().length);

            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION_BLE_SCAN);
        } else {
            ActivityCompat.requestPermissions(activity, rxBleClient.getRecommendedScanRuntimePermissions(), REQUEST_PERMISSION_BLE_SCAN);
        }
    }

    public static boolean isRequestBluetoothPermissionGranted(final int requestCode, final String[] permission, final int[] grantResults, RxBleClient rxBleClient){
        if(REQUEST_PERMISSION_BLE_SCAN != requestCode) return false;

        // On S and above only a connect permission counts, so granted scan entries alone return
        // false; the first granted match returns true even if others were denied. permission and
        // grantResults are read as parallel arrays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            final String[] connectPermissions = rxBleClient.getRecommendedConnectRuntimePermissions();
            for (int i = 0; i < permission.length; i++) {
                for (String connectPermission : connectPermissions) {
                    if (permission[i].equals(connectPermission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                }
            }
        } else {
            final String[] scanPermissions = rxBleClient.getRecommendedScanRuntimePermissions();
            for (int i = 0; i < permission.length; i++) {
                for (String scanPermission : scanPermissions) {
                    if (permission[i].equals(scanPermission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isRecommendedPermissionsGranted(RxBleClient rxBleClient){
        // Uses the same split by SDK level as the request, so the check matches the permissions
        // that were asked for.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? rxBleClient.isConnectRuntimePermissionGranted() : rxBleClient.isScanRuntimePermissionGranted();

    }
}
