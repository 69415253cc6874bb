/*
 * Checks the Bluetooth permission helper against a real request: only a result for the helper's
 * own request code with BLUETOOTH_CONNECT granted counts, and the recommended-permission check
 * follows what has actually been granted.
 */
package com.ralmeVo.nanoplussterilizer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.polidea.rxandroidble2.RxBleClient;
import com.ralmeVo.nanoplussterilizer.AppTest;
import com.ralmeVo.nanoplussterilizer.NanoPlusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPermissionTest extends AppTest {

    @Test
    public void onlyAGrantedConnectPermissionOfTheOwnRequestCounts() {
        RxBleClient client = NanoPlusApplication.getRxBleClient(application());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes a real request so the shadow records the request code that the helper checks
        // results against.
        BluetoothPermission.requestBluetoothPermission(activity, client);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] asked = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;

        // Connect granted and scan denied still passes, so only the connect result decides here.
        assertTrue(BluetoothPermission.isRequestBluetoothPermissionGranted(code, asked, new int[]{granted, denied}, client));
        // The reverse fails: scan granted is not enough without connect.
        assertFalse(BluetoothPermission.isRequestBluetoothPermissionGranted(code, asked, new int[]{denied, granted}, client));
        // A different request code is rejected even with every permission granted.
        assertFalse(BluetoothPermission.isRequestBluetoothPermissionGranted(code + 1, asked, new int[]{granted, granted}, client));

        // The first check runs before the grant, so the two asserts show the result follows the
        // grants.
        assertFalse(BluetoothPermission.isRecommendedPermissionsGranted(client));
        grantBluetoothPermissions();
        assertTrue(BluetoothPermission.isRecommendedPermissionsGranted(client));
    }
}
