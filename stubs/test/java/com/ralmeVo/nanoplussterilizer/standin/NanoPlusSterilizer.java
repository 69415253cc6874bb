/*
 * Stand-in for the NANO PLUS sterilizer, a Bluetooth Low Energy device that can't be had here. It
 * plays the device on Robolectric's Bluetooth shadows, so the app's real RxAndroidBle client scans,
 * connects, discovers, subscribes and writes as on a phone, and it answers each written frame as the
 * device does.
 */
package com.ralmeVo.nanoplussterilizer.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NanoPlusSterilizer {

    private static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CHARACTERISTIC = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    /** A real device answers a frame a few connection intervals after it was written. */
    private static final long ANSWER_DELAY_MILLIS = 30;

    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(answer -> {
        Thread thread = new Thread(answer, "sterilizer radio");
        thread.setDaemon(true);
        return thread;
    });
    private final String address;
    private final String name;
    private final List<String> receivedFrames = new CopyOnWriteArrayList<>();
    private volatile String configuration;
    private volatile boolean listening;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattCallback appCallback;

    public NanoPlusSterilizer(String address, String name) {
        this.address = address;
        this.name = name;
    }

    /**
     * Turns the phone's Bluetooth on and starts advertising, so the next scan finds this device.
     */
    public void putInRange(Context context) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(new byte[0]), -50, 0));
    }

    /** The frames the app wrote, in order. */
    public List<String> getReceivedFrames() {
        return receivedFrames;
    }

    /** True once the app has turned on notifications of the device's characteristic. */
    public boolean isListening() {
        return listening;
    }

    /** Gives the device a configuration frame, such as "<P080200>", as if set before. */
    public void setConfiguration(String frame) {
        configuration = frame;
    }

    /** The device's reset button: it forgets its configuration and tells the app. */
    public void pressReset() {
        configuration = null;
        notifyApp("<Reset>");
    }

    /** The device goes away: the link drops. */
    public void goOutOfRange() {
        shadowOf(gatt).notifyDisconnection(address);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new DeviceSide(appCallback));
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(address));
    }

    /**
     * What the device answers to a frame, or null when it answers nothing.
     */
    private String answer(String frame) {
        if (frame.startsWith("<NID31148") || frame.equals("<start>") || frame.equals("<Test>")
                || frame.equals("<Off>")) {
            return frame;
        }
        if (frame.matches("<[PFS][0-9]{6}>")) {
            configuration = frame;
            return frame;
        }
        if (frame.equals("<Code>")) {
            return configuration;
        }
        return null;
    }

    private synchronized void notifyApp(String frame) {
        characteristic.setValue(frame.getBytes(StandardCharsets.US_ASCII));
        appCallback.onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * Passes the calls the library waits for on to the app's callback; after a write, the device's answer follows as a
     * notification.
     */
    private class DeviceSide extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        DeviceSide(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String frame = new String(characteristic.getValue(), StandardCharsets.US_ASCII);
            receivedFrames.add(frame);
            app.onCharacteristicWrite(gatt, characteristic, status);
            String reply = answer(frame);
            if (reply != null) {
                radio.schedule(() -> notifyApp(reply), ANSWER_DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            listening = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
