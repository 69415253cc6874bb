/*
 * Runs the BLE configuration screen against a NanoPlusSterilizer that the tests put in range, read
 * frames from and control (stored values, reset, going out of range). Each test grants the
 * permissions, opens the screen by its start intent and waits until the sterilizer is listening.
 * Stored devices skip the serial dialog and the screen sends "<Code>" to read the sterilizer's
 * values. The tests then follow the serial registration, loading, validation and sending of mode,
 * TDS and capacity, start/test/stop, reset, help, and a lost link.
 */
package com.ralmeVo.nanoplussterilizer.view.configNanoPlus;

import static com.ralmeVo.nanoplussterilizer.standin.NanoPlusHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmeVo.nanoplussterilizer.AppTest;
import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.ralmeVo.nanoplussterilizer.standin.NanoPlusSterilizer;
import com.ralmeVo.nanoplussterilizer.util.DateUtil;
import com.ralmeVo.nanoplussterilizer.view.help.HelpActivity;
import com.ralmeVo.nanoplussterilizer.view.searchNanoPlus.SearchNanoPlusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RxConfigNanoPlusActivityTest extends AppTest {

    private NanoPlusSterilizer sterilizer;
    private RxConfigNanoPlusActivity screen;

    /**
     * Runs before every test, so each starts with the permissions held and one sterilizer at
     * ADDRESS in range.
     */
    @Before
    public void putTheSterilizerInRange() {
        grantBluetoothPermissions();
        sterilizer = new NanoPlusSterilizer(ADDRESS, NAME);
        sterilizer.putInRange(application());
    }

    /** Opens the sterilizer as the main screen does and waits until the app listens to it. */
    private void open() {
        // Built the same way the main screen builds it, so both paths use the same extras.
        Intent intent = RxConfigNanoPlusActivity.startActivityIntent(application(), ADDRESS, NAME);
        screen = Robolectric.buildActivity(RxConfigNanoPlusActivity.class, intent).setup().get();
        // The link is made asynchronously; up to 5000 ms are allowed for the app to connect and
        // subscribe.
        assertTrue(runUntil(sterilizer::isListening, 5000));
    }

    /**
     * Inserting the row first makes the screen treat the device as stored, so it asks the
     * sterilizer for its values instead of a serial.
     */
    private void openStored(String aquatic, int tds, int capacity) {
        dao().insert(device(ADDRESS, NAME, aquatic, tds, capacity));
        open();
        // "<Code>" is the request for the stored configuration; the tests wait for it before
        // acting.
        assertTrue(runUntil(() -> sterilizer.getReceivedFrames().contains("<Code>"), 3000));
        // The condition never holds, so this only lets a further 200 ms pass for the sterilizer's
        // reply to reach the screen.
        runUntil(() -> false, 200);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Same 200 ms wait after each click, so frames, Toasts and button states from the click
        // are in place before the asserts.
        runUntil(() -> false, 200);
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been received yet.
     */
    private String lastFrame() {
        return sterilizer.getReceivedFrames().get(sterilizer.getReceivedFrames().size() - 1);
    }

    private void assertStored(String aquatic, int tds, int capacity) {
        Device stored = dao().findDeviceWithAddress(ADDRESS);
        assertEquals(aquatic, stored.getAquatic());
        assertEquals(tds, stored.getTds());
        assertEquals(capacity, stored.getCapacity());
    }

    /**
     * Gives the resource name of the drawable a view's background came from, e.g. "button_state2"
     * for the active button.
     */
    private String background(int id) {
        int drawable = shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
        return application().getResources().getResourceEntryName(drawable);
    }

    @Test
    public void tappingAScannedDeviceOpensItsScreenWhichConnectsAndListens() {
        SearchNanoPlusActivity main = Robolectric.buildActivity(SearchNanoPlusActivity.class).setup().get();
        main.findViewById(R.id.scan).performClick();
        RecyclerView list = main.findViewById(R.id.device_list);
        // Up to 8000 ms for the scan to list exactly one device and close its dialog.
        assertTrue(runUntil(() -> list.getChildCount() == 1 && !ShadowDialog.getLatestDialog().isShowing(), 8000));

        // Tapping the row's placeholder selects the device.
        list.getChildAt(0).findViewById(R.id.select_device_place_holder).performClick();

        // The progress view shows while the configuration screen is being opened for result.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pair_device_progress).getVisibility());
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RxConfigNanoPlusActivity.class.getName(), started.intent.getComponent().getClassName());
        // The screen is built from the exact intent the main screen started.
        screen = Robolectric.buildActivity(RxConfigNanoPlusActivity.class, started.intent).setup().get();
        assertTrue(runUntil(sterilizer::isListening, 5000));
        // A new device gets the serial dialog once the link is listening.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A device with no stored row must first be registered with a serial; it is written to the
     * database only once a valid serial is sent.
     */
    @Test
    public void aNewDeviceIsRegisteredWithItsSerial() {
        open();
        Dialog serialDialog = ShadowDialog.getLatestDialog();
        EditText serial = serialDialog.findViewById(R.id.serial_edit_text);
        View ok = serialDialog.findViewById(R.id.serial_ok_btn);

        ok.performClick();
        // An empty serial gets this error.
        assertEquals("Enter serial number", serial.getError().toString());
        serial.setText("A1B2");
        ok.performClick();
        // Four characters are rejected; the next step shows five are accepted.
        assertEquals("Invalid serial number", serial.getError().toString());
        // Rejected serials send nothing to the sterilizer.
        assertTrue(sterilizer.getReceivedFrames().isEmpty());

        serial.setText("A1B2C");
        ok.performClick();
        // The database row and the last frame may arrive in either order, so both are waited for.
        assertTrue(runUntil(() -> dao().findDeviceWithAddress(ADDRESS) != null
                && sterilizer.getReceivedFrames().contains("<Code>"), 5000));
        // Frame order after a valid serial: the ID frame ending in the serial, then the current
        // date, then the request for values.
        assertEquals(Arrays.asList("<NID31148A1B2C>", "<D" + DateUtil.getCurrentDate() + ">", "<Code>"),
                sterilizer.getReceivedFrames());
        assertEquals("A1B2C", dao().findDeviceWithAddress(ADDRESS).getSerialNo());
        assertEquals("Serial number saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(serialDialog.isShowing());
    }

    /**
     * Cancelling registration leaves without storing anything and still reports RESULT_OK to the
     * caller.
     */
    @Test
    public void cancellingTheSerialClosesTheScreen() {
        open();

        ShadowDialog.getLatestDialog().findViewById(R.id.serial_cancel_btn).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(dao().findDeviceWithAddress(ADDRESS));
    }

    /**
     * The sterilizer's own values win over the stored row.
     */
    @Test
    public void aStoredDeviceIsLoadedFromTheSterilizer() {
        // The sterilizer will answer "<Code>" with shrimp mode, TDS 80 and capacity 100.
        sterilizer.setConfiguration("<S080100>");

        // Stored as fish 200/250 so the difference shows.
        openStored("F", 200, 250);

        assertTrue(runUntil(() -> "Shrimp Mode".equals(text(R.id.mode_text_view)), 3000));
        assertEquals("80", text(R.id.tds));
        assertEquals("100", text(R.id.capacity));
        // The row is overwritten with the sterilizer's values: S, 80, 100.
        assertStored("S", 80, 100);
    }

    /**
     * Mode must be picked before values, each mode has its own TDS range, capacity is 40–120 here,
     * and only a complete, in-range set is sent and stored.
     */
    @Test
    public void modeAndValuesAreCheckedThenSentAndStored() {
        openStored(null, 0, 0);
        // A stored row with no mode shows the error image.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_img).getVisibility());

        tap(R.id.confirm_btn);
        assertEquals("No mode is selected.", ShadowToast.getTextOfLatestToast());

        tap(R.id.plant);
        // The TDS hint follows the mode: plant 50–400, shrimp 50–250.
        assertEquals("TDS range:50-400", text(R.id.tds_hint));
        tap(R.id.shrimp);
        assertEquals("TDS range:50-250", text(R.id.tds_hint));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tds_hint).getVisibility());
        // Choosing a mode hides the error image.
        assertEquals(View.GONE, screen.findViewById(R.id.error_img).getVisibility());
        assertEquals("Shrimp Mode", text(R.id.mode_text_view));

        type(R.id.tds, "300");
        // 300 is above the shrimp limit of 250.
        assertEquals("Tds range: (50-250)", ((EditText) screen.findViewById(R.id.tds)).getError().toString());
        type(R.id.capacity, "100");
        tap(R.id.confirm_btn);
        // With TDS out of range, confirm sends nothing, so the last frame is still "<Code>".
        assertEquals("<Code>", lastFrame());
        type(R.id.capacity, "");
        type(R.id.tds, "");
        tap(R.id.confirm_btn);
        // Empty fields are reported one at a time: TDS first, then capacity once TDS is filled.
        assertEquals("Enter TDS", text(R.id.tds_error));
        type(R.id.tds, "80");
        tap(R.id.confirm_btn);
        assertEquals("Enter capacity", text(R.id.capacity_error));
        type(R.id.capacity, "121");
        // 121 is one above the capacity limit of 120.
        assertEquals("Capacity range: (40-120)", ((EditText) screen.findViewById(R.id.capacity)).getError().toString());
        type(R.id.capacity, "100");
        tap(R.id.confirm_btn);

        assertTrue(runUntil(() -> "S".equals(dao().findDeviceWithAddress(ADDRESS).getAquatic()), 3000));
        // Valid values go out as mode letter plus three-digit TDS and capacity, and the row is
        // updated to match.
        assertEquals("<S080100>", lastFrame());
        assertStored("S", 80, 100);
        assertEquals("80", text(R.id.tds));
    }

    /**
     * Start needs a stored configuration, test is refused while started, and stop switches the
     * button states back.
     */
    @Test
    public void startTestAndStopFollowTheirRules() {
        openStored(null, 0, 0);
        tap(R.id.on_btn);
        // With no mode or values stored, start is refused with a Toast.
        assertEquals("TDS and Capacity not seted.", ShadowToast.getTextOfLatestToast());

        tap(R.id.fish);
        type(R.id.tds, "120");
        type(R.id.capacity, "200");
        tap(R.id.confirm_btn);
        assertTrue(runUntil(() -> "F".equals(dao().findDeviceWithAddress(ADDRESS).getAquatic()), 3000));

        // After a valid confirm, start sends "<start>" and its button turns to button_state2.
        tap(R.id.on_btn);
        assertTrue(runUntil(() -> "TDS and Capacity saved.".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("<start>", lastFrame());
        assertEquals("button_state2", background(R.id.on_btn));

        tap(R.id.test_btn);
        // While started, test only shows a Toast; no frame is sent.
        assertEquals("Stop the start mode.", ShadowToast.getTextOfLatestToast());
        assertEquals("<start>", lastFrame());

        tap(R.id.stop_btn);
        assertTrue(runUntil(() -> "button_state2".equals(background(R.id.stop_btn)), 3000));
        // Stop sends "<Off>", highlights its own button and resets the start button to
        // button_state1.
        assertEquals("<Off>", lastFrame());
        assertEquals("button_state1", background(R.id.on_btn));

        tap(R.id.test_btn);
        assertTrue(runUntil(() -> "button_state2".equals(background(R.id.test_btn)), 3000));
        // Once stopped, test is allowed and sends "<Test>".
        assertEquals("<Test>", lastFrame());
    }

    /**
     * A reset from the sterilizer clears the screen and stores the "" mode with 0 for both
     * numbers.
     */
    @Test
    public void theSterilizersResetClearsTheValues() {
        sterilizer.setConfiguration("<P080200>");
        openStored("P", 80, 200);

        // The sterilizer sends its reset; the screen reacts asynchronously, hence the wait for the
        // Toast.
        sterilizer.pressReset();

        assertTrue(runUntil(() -> "Device values reseted".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("", text(R.id.mode_text_view));
        assertEquals("", text(R.id.tds));
        assertEquals("", text(R.id.capacity));
        assertStored("", 0, 0);
    }

    @Test
    public void helpOpensTheHelpPage() {
        openStored("P", 80, 200);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The help action is the toolbar menu's first item.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        WebView web = help.findViewById(R.id.help_web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://help.example/launch-and-work-with-nano-sterilizer-application", url);
        assertEquals(View.VISIBLE, help.findViewById(R.id.progress).getVisibility());

        // The progress view stays visible until the page-finished callback runs.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, help.findViewById(R.id.progress).getVisibility());
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }

    /**
     * Losing the sterilizer closes the screen, and buttons pressed afterwards report that there is
     * no connection.
     */
    @Test
    public void aLostConnectionClosesTheScreenAndButtonsSaySo() {
        openStored("P", 80, 200);

        sterilizer.goOutOfRange();

        assertTrue(runUntil(screen::isFinishing, 3000));
        // The tap still reaches the button after finish starts, and gets the not-connected Toast.
        tap(R.id.on_btn);
        assertEquals("The phone is not connected to device.", ShadowToast.getTextOfLatestToast());
    }
}
