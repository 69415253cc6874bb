/*
 * Drives the classic Bluetooth configuration screen over Robolectric's RFCOMM socket. Writes to
 * fromDevice arrive as the device's replies, and sent() drains what the screen wrote. Each test
 * opens the screen, waits for the connect dialog to close, then checks that out-of-range or
 * incomplete values are never sent, that a device reset clears the mode, and that destroying the
 * screen closes the socket.
 */
package com.ralmeVo.nanoplussterilizer.view.configNanoPlus;

import static com.ralmeVo.nanoplussterilizer.standin.NanoPlusHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.EditText;

import com.ralmeVo.nanoplussterilizer.AppTest;
import com.ralmeVo.nanoplussterilizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.UUID;

/** The classic Bluetooth twin of the configuration screen, on Robolectric's RFCOMM socket. */
@RunWith(RobolectricTestRunner.class)
public class ConfigNanoPlusActivityTest extends AppTest {

    private BluetoothSocket socket;
    /**
     * The test writes device replies here; the piped stream set up in openTheScreen reads them as
     * the socket's input.
     */
    private final PipedOutputStream fromDevice = new PipedOutputStream();
    private ActivityController<ConfigNanoPlusActivity> controller;

    @Before
    public void openTheScreen() throws IOException {
        grantBluetoothPermissions();
        socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        // As on a phone, the socket's input fails once the socket is closed.
        ReflectionHelpers.setField(shadowOf(socket), "inputStream", new PipedInputStream(fromDevice) {
            @Override
            public synchronized int available() throws IOException {
                // available() is the call that fails after close, so a reader polling with it sees
                // the IOException a closed socket gives.
                if (!socket.isConnected()) throw new IOException("socket closed");
                return super.available();
            }
        });
        // The screen reads the device name and address from these two extras.
        Intent intent = new Intent(application(), ConfigNanoPlusActivity.class)
                .putExtra("DeviceName", NAME).putExtra("DeviceAddress", ADDRESS);
        controller = Robolectric.buildActivity(ConfigNanoPlusActivity.class, intent).setup();
        // The connect dialog is dismissed within 3000 ms only once the link is up, so each test
        // starts connected.
        assertTrue(runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
    }

    private EditText field(int id) {
        return controller.get().findViewById(id);
    }

    /**
     * Reads everything written since the previous call, so each call returns only the frames from
     * the last action, or "" when nothing was sent.
     */
    private String sent() throws IOException {
        InputStream toDevice = shadowOf(socket).getOutputStreamSink();
        byte[] frame = new byte[toDevice.available()];
        toDevice.read(frame);
        return new String(frame);
    }

    @Test
    public void theLinkIsClosedWhenTheScreenIsDestroyed() {
        assertTrue(socket.isConnected());

        // Runs the lifecycle to destroy, as leaving the screen would.
        controller.pause().stop().destroy();

        assertFalse(socket.isConnected());
    }

    @Test
    public void confirmSendsOnlyValuesInRangeOfASelectedMode() throws IOException {
        controller.get().findViewById(R.id.plant).performClick();
        field(R.id.tds).setText("20");
        field(R.id.capacity).setText("100");
        // 20 is below the plant range 50–400, so the TDS field shows an error while capacity 100
        // shows none.
        assertEquals("Tds range: (50-400)", field(R.id.tds).getError().toString());
        assertNull(field(R.id.capacity).getError());
        controller.get().findViewById(R.id.confirm_btn).performClick();
        // A field with an error blocks sending, so nothing is written.
        assertEquals("", sent());

        field(R.id.tds).setText("80");
        controller.get().findViewById(R.id.confirm_btn).performClick();
        // Frame layout traced from the values: mode letter P, TDS padded to three digits (80 →
        // 080), capacity as three digits (100).
        assertEquals("<P080100>", sent());

        field(R.id.capacity).setText("");
        controller.get().findViewById(R.id.confirm_btn).performClick();
        // An empty capacity also blocks sending.
        assertEquals("", sent());

        field(R.id.capacity).setText("100");
        // The device's reset frame clears the selected mode; it is handled off the test thread, so
        // the loop keeps setting TDS until the no-mode error appears.
        fromDevice.write("<Reset>".getBytes());
        assertTrue(runUntil(() -> {
            field(R.id.tds).setText("80");
            return "Select a mode first".equals(String.valueOf(field(R.id.tds).getError()));
        }, 3000));
        controller.get().findViewById(R.id.confirm_btn).performClick();
        // Confirm then only shows a Toast and sends nothing.
        assertEquals("No mode is selected.", ShadowToast.getTextOfLatestToast());
        assertEquals("", sent());
    }
}
