/*
 * Runs the main screen in Robolectric: launch and toolbar, the stored devices listed by name with
 * their values and mode icons, scanning with its permission, location and Bluetooth checks,
 * confirmed removal, and the exit dialog. Rows are reached by scrolling to them first, and icons
 * are compared by drawable resource name.
 */
package com.ralmeVo.nanoplussterilizer.view.searchNanoPlus;

import static com.ralmeVo.nanoplussterilizer.standin.NanoPlusHost.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmeVo.nanoplussterilizer.AppTest;
import com.ralmeVo.nanoplussterilizer.NanoPlusApplication;
import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.standin.NanoPlusSterilizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchNanoPlusActivityTest extends AppTest {

    private SearchNanoPlusActivity launch() {
        return Robolectric.buildActivity(SearchNanoPlusActivity.class).setup().get();
    }

    private RecyclerView list(SearchNanoPlusActivity activity) {
        return activity.findViewById(R.id.device_list);
    }

    private View row(SearchNanoPlusActivity activity, int position) {
        // RecyclerView only holds views for laid-out positions; scrolling first and letting the
        // main thread run gives the position a holder, and otherwise
        // findViewHolderForAdapterPosition returns null.
        list(activity).scrollToPosition(position);
        runUntil(() -> true, 0);
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> names(SearchNanoPlusActivity activity) {
        List<String> names = new ArrayList<>();
        // Visits every adapter position, not just visible children, by scrolling to each.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.deviceName)).getText().toString());
        }
        return names;
    }

    private String icon(View row) {
        ImageView image = row.findViewById(R.id.image);
        // Compares drawables by the resource name they were created from, e.g. "ic_plant".
        return application().getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startShowsToolbarDeviceListAndScan() {
        // Confirms the launcher entry is this activity and the shared BLE client exists before the
        // screen starts.
        Intent launch = application().getPackageManager().getLaunchIntentForPackage(application().getPackageName());
        assertEquals(SearchNanoPlusActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(NanoPlusApplication.getRxBleClient(application()));

        SearchNanoPlusActivity activity = Robolectric.buildActivity(SearchNanoPlusActivity.class, launch).setup().get();

        assertEquals("NanoPlus Sterilizer", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertTrue(list(activity).isShown());
        assertEquals("Scan", ((TextView) activity.findViewById(R.id.scan)).getText().toString());
    }

    @Test
    public void storedDevicesAreListedByNameWithValuesAndModeIcon() {
        // Inserted out of name order and with every mode code, plus an unknown "X".
        dao().insert(device("00:00:00:00:00:05", "Echo", "X", 60, 70));
        dao().insert(device("00:00:00:00:00:01", "Alpha", null, 0, 0));
        dao().insert(device("00:00:00:00:00:04", "Delta", "F", 200, 300));
        dao().insert(device("00:00:00:00:00:02", "Bravo", "P", 80, 120));
        dao().insert(device("00:00:00:00:00:03", "Charlie", "S", 50, 40));

        SearchNanoPlusActivity activity = launch();
        runUntil(() -> list(activity).getAdapter().getItemCount() == 5, 5000);

        // The DAO sorts by name, so the list comes out alphabetical.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta", "Echo"), names(activity));
        List<String> icons = new ArrayList<>();
        for (int i = 0; i < 5; i++) icons.add(icon(row(activity, i)));
        // Icons by mode: null → ic_new, P → ic_plant, S → ic_shrimp, F → ic_fish, and the unknown
        // X → ic_settings.
        assertEquals(Arrays.asList("ic_new", "ic_plant", "ic_shrimp", "ic_fish", "ic_settings"), icons);
        // Bravo's row shows its stored TDS 80 and capacity 120.
        assertEquals("80", ((TextView) row(activity, 1).findViewById(R.id.tds)).getText().toString());
        assertEquals("120", ((TextView) row(activity, 1).findViewById(R.id.capacity)).getText().toString());
    }

    /**
     * Scanning waits for permissions, then adds only NANO PLUS devices that are not already
     * listed.
     */
    @Test
    public void scanAsksPermissionsThenListsNewNanoPlusDevicesOnly() {
        dao().insert(device(ADDRESS, NAME, "P", 80, 120));
        new NanoPlusSterilizer(ADDRESS, NAME).putInRange(application());
        new NanoPlusSterilizer("C4:4F:33:6A:10:02", "NANO PLUS 20").putInRange(application());
        new NanoPlusSterilizer("C4:4F:33:6A:10:03", "OTHER LAMP").putInRange(application());
        SearchNanoPlusActivity activity = launch();
        runUntil(() -> list(activity).getAdapter().getItemCount() == 1, 5000);

        activity.findViewById(R.id.scan).performClick();
        // The first tap only requests permissions; no scan dialog opens yet.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.BLUETOOTH_SCAN));
        assertNull(ShadowDialog.getLatestDialog());

        grantBluetoothPermissions();
        // An all-zero result array means every permission was granted, since PERMISSION_GRANTED is
        // 0.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[asked.length]);
        Dialog scanning = ShadowDialog.getLatestDialog();
        assertTrue(scanning.isShowing());
        // The scanning dialog's animation runs while the scan is on.
        assertTrue(((AnimationDrawable) ((ImageView) scanning.findViewById(R.id.seek_fwd)).getDrawable()).isRunning());

        assertTrue(runUntil(() -> !scanning.isShowing(), 8000));
        // "OTHER LAMP" is left out, and the already stored device appears once rather than twice.
        assertEquals(Arrays.asList(NAME, "NANO PLUS 20"), names(activity));
        // The newly found device has no mode yet, so it shows ic_new.
        assertEquals("ic_new", icon(row(activity, 1)));
    }

    @Test
    public void scanWithLocationOffTellsTheUserAndDoesNotScan() {
        grantBluetoothPermissions();
        new NanoPlusSterilizer(ADDRESS, NAME).putInRange(application());
        // Location services off while the permissions are held.
        shadowOf(application().getSystemService(LocationManager.class)).setLocationEnabled(false);
        SearchNanoPlusActivity activity = launch();

        activity.findViewById(R.id.scan).performClick();

        // The location check stops the scan before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Turn on location services to scan for devices.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanErrorIsToldToTheUser() {
        grantBluetoothPermissions();
        SearchNanoPlusActivity activity = launch();

        activity.findViewById(R.id.scan).performClick();

        // The scan error reaches the user through ScanExceptionHandler's text, and the scanning
        // dialog is closed.
        assertTrue(runUntil(() -> "Enable Bluetooth and try again".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bluetoothOffAsksToEnableOnceThePermissionsAreHeld() {
        SearchNanoPlusActivity withoutPermissions = launch();
        // Without permissions the screen asks for them and does not ask to turn Bluetooth on.
        assertNotNull(shadowOf(withoutPermissions).getLastRequestedPermission());
        assertNotEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(withoutPermissions).getNextStartedActivity().getAction());

        grantBluetoothPermissions();
        SearchNanoPlusActivity activity = launch();

        // With them held, it asks to enable Bluetooth for result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void withoutBluetoothTheAppSaysSoAndCloses() {
        // Marks the adapter as unsupported before launch.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);

        SearchNanoPlusActivity activity = launch();

        assertEquals("Bluetooth is not supported", ShadowToast.getTextOfLatestToast());
        // The screen finishes right after the Toast.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeAsksAndDeletesOnlyOnYes() {
        dao().insert(device("00:00:00:00:00:01", "Alpha", "P", 80, 120));
        dao().insert(device("00:00:00:00:00:02", "Bravo", "F", 90, 130));
        SearchNanoPlusActivity activity = launch();
        runUntil(() -> list(activity).getAdapter().getItemCount() == 2, 5000);

        row(activity, 0).findViewById(R.id.remove_device).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runUntil(() -> true, 0);
        assertEquals(Arrays.asList("Alpha", "Bravo"), names(activity));
        assertNotNull(dao().findDeviceWithAddress("00:00:00:00:00:01"));

        View removed = row(activity, 0);
        removed.findViewById(R.id.remove_device).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> true, 0);
        // Taps on the row while it is animated out are ignored.
        removed.findViewById(R.id.remove_device).performClick();
        removed.findViewById(R.id.select_device_place_holder).performClick();
        // No new dialog opened, so the second remove tap was ignored.
        assertEquals(asked, ShadowDialog.getLatestDialog());
        // The select tap was ignored too, since no progress is shown.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.pair_device_progress).getVisibility());
        // The list shrinks only once the removal finishes, so the test waits for one item.
        runUntil(() -> list(activity).getAdapter().getItemCount() == 1, 5000);
        assertEquals(Arrays.asList("Bravo"), names(activity));
        // The row is also gone from the database.
        assertNull(dao().findDeviceWithAddress("00:00:00:00:00:01"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        SearchNanoPlusActivity activity = launch();

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No closes the exit dialog and keeps the screen.
        exit.findViewById(R.id.no_btn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        // Yes finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
