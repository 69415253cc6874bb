/*
 * Turns the reason code of a failed BLE scan into a short Toast. Each known reason has its own
 * sentence, and any other code is shown by its number.
 */
package com.ralmeVo.nanoplussterilizer.util;

import android.app.Activity;
import android.widget.Toast;

import com.polidea.rxandroidble2.exceptions.BleScanException;

public class ScanExceptionHandler {

    private ScanExceptionHandler(){}

    /**
     * Tells the user why the scan failed, from the exception's reason.
     */
    public static void handleException(final Activity activity, final BleScanException exception){
        // Declared final and assigned in every branch, so the compiler rejects a new case that
        // forgets to set the text.
        final String text;
        switch (exception.getReason()) {
            case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                text = "Bluetooth is not available";
                break;
            case BleScanException.BLUETOOTH_DISABLED:
                text = "Enable Bluetooth and try again";
                break;
            case BleScanException.LOCATION_PERMISSION_MISSING:
                text = "Scanning needs the Bluetooth and location permissions";
                break;
            case BleScanException.LOCATION_SERVICES_DISABLED:
                text = "Scanning needs location services to be enabled";
                break;
            case BleScanException.SCAN_FAILED_ALREADY_STARTED:
                text = "Scan with the same filters is already started";
                break;
            case BleScanException.UNDOCUMENTED_SCAN_THROTTLE:
                text = "Android is throttling the scans, try again later";
                break;
            default:
                // Reasons not listed above still get a message, with the raw number, e.g. "(error
                // 5)" for reason 5.
                text = "Unable to start scanning (error " + exception.getReason() + ")";
                break;
        }
        // Makes a Toast, so it must run on a thread with a Looper, normally the main thread.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
