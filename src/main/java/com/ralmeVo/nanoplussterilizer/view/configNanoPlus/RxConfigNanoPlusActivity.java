/*
 * Drives a Bluetooth LE sterilizer controller by writing short bracketed text commands to one GATT
 * characteristic and reacting to the bracketed text it sends back. onCreate gets or creates the
 * device record in the view model and opens the serial dialog for a new record, then connects.
 * Once services are discovered, the characteristic is chosen, notifications are enabled and, for a
 * known record, "<Code>" is written. Button and dialog commands go through writeOnNanoPlus, while
 * notified replies go through validateReceivedData, which updates the UI, the shared mode and
 * range fields, and the saved record.
 */
package com.ralmeVo.nanoplussterilizer.view.configNanoPlus;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ralmeVo.nanoplussterilizer.NanoPlusApplication;
import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.ralmeVo.nanoplussterilizer.databinding.ActivityConfigNanoPlusBinding;
import com.ralmeVo.nanoplussterilizer.util.ActionMode;
import com.ralmeVo.nanoplussterilizer.util.AquariumType;
import com.ralmeVo.nanoplussterilizer.util.ConnectionStatus;
import com.ralmeVo.nanoplussterilizer.util.DateUtil;
import com.ralmeVo.nanoplussterilizer.view.help.HelpActivity;
import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen for one peripheral, identified by the MAC address in its intent; it holds that device's
 * connection and UI state while open.
 */
public class RxConfigNanoPlusActivity extends AppCompatActivity {

    private ActivityConfigNanoPlusBinding mBinding;
    private ConfigNanoPlusViewModel mViewModel;

    /**
     * Set from the live connection once services have been discovered.
     */
    BluetoothDevice device;
    private RxBleDevice bleDevice;
    private Observable<RxBleConnection> connectionObservable;
    /**
     * Characteristic used for every read, write and notification; this fixed value stays until
     * service discovery replaces it.
     */
    private UUID uuid = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    /**
     * Emitting any value here ends the connection observable through takeUntil, which tears down
     * the link.
     */
    private PublishSubject<Boolean> disconnectTriggerSubject = PublishSubject.create();
    /**
     * Byte arrays pushed here are decoded and parsed by observeNotify's subscriber.
     */
    private PublishSubject<byte[]> outputSubject = PublishSubject.create();

    /**
     * Holds the connection, notification, read and write subscriptions so onDestroy can dispose
     * them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable writeCompositeDisposable = new CompositeDisposable();
    private String serial;
    /**
     * True when the record already existed, so the first connection asks the device for its
     * current settings with "<Code>".
     */
    private AtomicBoolean mustReadCode = new AtomicBoolean(false);
    /**
     * Set by confirmDate so that a repeated "<N" reply does not save the record and dismiss the
     * dialog a second time.
     */
    private AtomicBoolean dateIsConfirmed = new AtomicBoolean(false);
    /**
     * Null until the connection is subscribed; button handlers reject only DISCONNECT and FAILED,
     * so a null status passes those checks, and writes still depend on the isConnected test.
     */
    private ConnectionStatus connectionStatus;
    /**
     * Null until the device reports start, test or stop; the stop button sends nothing while it is
     * null.
     */
    private ActionMode actionMode;
    private AquariumType aquariumType;
    private Dialog serialDialog;
    private EditText serialEditText;
    /**
     * Last in-range or received TDS value; together with capacityValue it forms the six digits
     * sent in a mode command.
     */
    private int tdsValue;
    private int capacityValue;
    /**
     * True only after a watcher accepted a value while the other field showed no error; the
     * confirm button sends nothing while it is false.
     */
    private boolean rangeStatus;
    /**
     * Gates the start command: true once stored values are restored or the device echoes a mode,
     * false when either field is emptied or the device is reset.
     */
    private boolean sendingStatus;
    /**
     * Range bounds for the current mode, set by the set*Values methods and zeroed on reset.
     */
    private int minTds;
    private int minCapacity;
    private int maxTds;
    private int maxCapacity;
    /**
     * Six digits of the last mode command, three for TDS then three for capacity, overwritten by
     * the digits of a received mode reply.
     */
    private String sendingTemp = "";

    /**
     * Builds the launching intent; the two extras are the keys onCreate reads back.
     */
    public static Intent startActivityIntent(Context context, String peripheralMacAddress, String name) {
        Intent intent = new Intent(context, RxConfigNanoPlusActivity.class);
        intent.putExtra("EXTRA_MAC_ADDRESS", peripheralMacAddress);
        intent.putExtra("EXTRA_DEVICE_NAME", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityConfigNanoPlusBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Watchers and click listeners are installed before initDefaultValue fills the fields, so
        // the restored text passes through their range checks.
        setupToolbar();
        initComponents();

        String macAddress = getIntent().getStringExtra("EXTRA_MAC_ADDRESS");
        String deviceName = getIntent().getStringExtra("EXTRA_DEVICE_NAME");

        // The factory is keyed by MAC address, so the view model works on the record for that
        // peripheral.
        ConfigNanoPlusViewModel.Factory factory = new ConfigNanoPlusViewModel.Factory(this.getApplication(), macAddress);
        mViewModel = new ViewModelProvider(this, factory).get(ConfigNanoPlusViewModel.class);

        // No stored record means a first pairing: a fresh record is built from the intent extras
        // and the serial dialog must succeed before it is saved. An existing record only needs its
        // settings read from the device after connecting.
        if (mViewModel.getSelectedDevice() == null) {
            Device device = new Device();
            device.setDeviceAddress(macAddress);
            device.setDeviceName(deviceName);
            mViewModel.setSelectedDevice(device);
            showSerialDialog();
        } else {
            mustReadCode.set(true);
        }

        // bleDevice must exist before the connection observable is built from it.
        bleDevice = NanoPlusApplication.getRxBleClient(this).getBleDevice(macAddress);

        connectionObservable = prepareConnectionObservable();

        // The connection runs asynchronously; initDefaultValue below fills the UI from the stored
        // record without waiting for it.
        startConnect();

        initDefaultValue();
    }

    /**
     * Decodes each byte array from outputSubject with the platform default charset and parses it;
     * an error ends the subscription silently.
     */
    private void observeNotify() {
        outputSubject.subscribe(bytes -> validateReceivedData(new String(bytes))
                , throwable -> {
                });
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);
    }

    /**
     * Ignores the state values themselves and closes the screen only if the state stream errors.
     */
    private void observeConnectionState() {
        bleDevice.observeConnectionStateChanges().subscribe(connectionState -> {
                }
                , throwable -> finish());
    }

    /**
     * Restores the stored mode, where "P", "F" and "S" select plant, fish and shrimp; any other
     * value, null included, leaves no mode selected. The aquarium type is set before each
     * set*Values call because the watchers that call triggers reject input while no type is
     * chosen.
     */
    private void initDefaultValue() {
        if (TextUtils.equals(mViewModel.getSelectedDevice().getAquatic(), "P")) {
            aquariumType = AquariumType.PLANT;
            mBinding.modeTextView.setText(R.string.plant); // Plant Mode
            mBinding.setModeSelected(true);
            setPlantValues();
        } else if (TextUtils.equals(mViewModel.getSelectedDevice().getAquatic(), "F")) {
            aquariumType = AquariumType.FISH;
            mBinding.modeTextView.setText(R.string.fish);// Fish Mode
            mBinding.setModeSelected(true);
            setFishValues();
        } else if (TextUtils.equals(mViewModel.getSelectedDevice().getAquatic(), "S")) {
            aquariumType = AquariumType.SHRIMP;
            mBinding.modeTextView.setText(R.string.shrimp); // Shrimp Mode
            mBinding.setModeSelected(true);
            setShrimpValues();
        }
    }

    /**
     * Installs the two input watchers and five button handlers; all of them read and write the
     * mode, range and status fields shared with the reply parser.
     */
    private void initComponents() {
        mBinding.setTdsHintVisibility(false);
        mBinding.setModeSelected(false);

        mBinding.tds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a chosen mode the field shows an error and nothing is parsed, so the
                // stored values and range status keep their previous state.
                if (aquariumType == null) {
                    mBinding.tds.setError(getString(R.string.not_selected));
                    return;
                }

                if (!s.toString().isEmpty()) {
                    // The text is parsed as a base-ten int and checked against the current mode's
                    // bounds. For plant, 45 sets the error and clears rangeStatus, while 200 is
                    // stored in tdsValue.
                    int value = Integer.parseInt(s.toString());
                    if (value < minTds || value > maxTds) {
                        mBinding.tds.setError("Tds range: (" + minTds + "-" + maxTds + ")");
                        rangeStatus = false;
                    } else {
                        tdsValue = value;
                        mBinding.tds.setError(null);
                        // Both fields must be in range; the capacity field shows an error while
                        // it is not.
                        rangeStatus = mBinding.capacity.getError() == null;
                    }

                } else {
                    // Emptying the field clears its error but blocks the start command until
                    // values are set again.
                    mBinding.tds.setError(null);
                    sendingStatus = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBinding.capacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (aquariumType == null) {
                    mBinding.capacity.setError(getString(R.string.not_selected));
                    return;
                }
                if (!s.toString().isEmpty()) {
                    // Same rule as the TDS field: shrimp accepts 40 to 120, so 130 is flagged and
                    // clears rangeStatus, while 100 is stored in capacityValue.
                    int value = Integer.parseInt(s.toString());

                    if (value < minCapacity || value > maxCapacity) {
                        mBinding.capacity.setError("Capacity range: (" + minCapacity + "-" + maxCapacity + ")");
                        rangeStatus = false;
                    } else {
                        capacityValue = value;
                        mBinding.capacity.setError(null);
                        rangeStatus = mBinding.tds.getError() == null;
                    }
                } else {
                    mBinding.capacity.setError(null);
                    sendingStatus = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each mode button sets aquariumType first so that the watchers fired by set*Values accept
        // the restored or cleared text, then shows that mode's TDS hint.
        mBinding.plant.setOnClickListener(v -> {
            aquariumType = AquariumType.PLANT;
            mBinding.modeTextView.setText(R.string.plant); // set plant mode
            mBinding.setModeSelected(true);
            mBinding.setTdsHint("TDS range:50-400");
            mBinding.setTdsHintVisibility(true);
            setPlantValues();
        });

        mBinding.fish.setOnClickListener(v -> {
            aquariumType = AquariumType.FISH;
            mBinding.modeTextView.setText(R.string.fish); //set fish mode
            mBinding.setTdsHint("TDS range:50-400");
            mBinding.setTdsHintVisibility(true);
            mBinding.setModeSelected(true);
            setFishValues();
        });

        mBinding.shrimp.setOnClickListener(v -> {
            aquariumType = AquariumType.SHRIMP;
            mBinding.modeTextView.setText(R.string.shrimp); // set shrimp mode
            mBinding.setTdsHint("TDS range:50-250");
            mBinding.setTdsHintVisibility(true);
            mBinding.setModeSelected(true);
            setShrimpValues();
        });

        // Sends the mode command only when connected, outside start and test mode, with a mode
        // chosen, both fields filled and both values range-checked.
        mBinding.confirmBtn.setOnClickListener(v -> {
            if (connectionStatus == ConnectionStatus.DISCONNECT || connectionStatus == ConnectionStatus.FAILED) {
                Toast.makeText(this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (actionMode == ActionMode.START_MODE) {
                Toast.makeText(this, "Stop the start mode.", Toast.LENGTH_SHORT).show();
                return;
            } else if (actionMode == ActionMode.TEST_MODE) {
                Toast.makeText(this, "Stop the test mode.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (aquariumType == null) {
                Toast.makeText(this, "No mode is selected.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Empty fields are reported in the separate error text views rather than on the input
            // itself.
            if (mBinding.tds.getText().toString().trim().isEmpty()) {
                mBinding.tdsError.setText(R.string.empty_tds); //set tds empty
                return;
            }

            if (mBinding.capacity.getText().toString().trim().isEmpty()) {
                mBinding.capacityError.setText(R.string.empty_capacity); //set capacity empty
                return;
            }

            if (!rangeStatus) {
                return;
            }

            // Each value gets one leading zero below 100; every mode's minimum is at least 40, so
            // accepted values have two or three digits. TDS 50 and capacity 120 give "050" and
            // "120", so sendingTemp is "050120" and the command is "<", the mode code, "050120",
            // ">".
            String tds = Integer.toString(tdsValue);
            tds = tdsValue < 100 ? "0" + tds : tds;
            String capacity = Integer.toString(capacityValue);
            capacity = capacityValue < 100 ? "0" + capacity : capacity;
            sendingTemp = tds + capacity;
            writeOnNanoPlus("<" + aquariumType.getAquariumType() + sendingTemp + ">");
        });

        // Start is refused during test mode and until sendingStatus shows a configuration is in
        // place.
        mBinding.onBtn.setOnClickListener(v -> {
            if (connectionStatus == ConnectionStatus.DISCONNECT || connectionStatus == ConnectionStatus.FAILED) {
                Toast.makeText(this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (actionMode == ActionMode.TEST_MODE) {
                Toast.makeText(this, "Stop the test mode.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (sendingStatus) {
                writeOnNanoPlus("<start>");
            } else {
                Toast.makeText(this, "TDS and Capacity not seted.", Toast.LENGTH_SHORT).show();
            }
        });

        // Stop sends "<Off>" only while the device is in start or test mode; otherwise the tap
        // does nothing.
        mBinding.stopBtn.setOnClickListener(v -> {
            if (connectionStatus == ConnectionStatus.DISCONNECT || connectionStatus == ConnectionStatus.FAILED) {
                Toast.makeText(this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (actionMode == ActionMode.START_MODE || actionMode == ActionMode.TEST_MODE) {
                writeOnNanoPlus("<Off>");
            }

        });

        // Test is refused during start mode; the mode itself changes only when the device replies
        // with "<Test>".
        mBinding.testBtn.setOnClickListener(v -> {
            if (connectionStatus == ConnectionStatus.DISCONNECT || connectionStatus == ConnectionStatus.FAILED) {
                Toast.makeText(this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (actionMode == ActionMode.START_MODE) {
                Toast.makeText(this, "Stop the start mode.", Toast.LENGTH_SHORT).show();
                return;
            }

            writeOnNanoPlus("<Test>");
        });
    }

    /**
     * Blocks the screen with a non-cancelable dialog until the device accepts a serial or the user
     * backs out with the cancel button.
     */
    private void showSerialDialog() {
        serialDialog = new Dialog(this);
        serialDialog.setContentView(R.layout.serial_dialog);
        serialEditText = serialDialog.findViewById(R.id.serial_edit_text);
        Button cancelBtn = serialDialog.findViewById(R.id.serial_cancel_btn);
        Button okBtn = serialDialog.findViewById(R.id.serial_ok_btn);

        cancelBtn.setOnClickListener(v -> {
            // Cancel leaves the screen with RESULT_OK and an empty result intent, without saving
            // the record.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        okBtn.setOnClickListener(v -> {
            if (connectionStatus == ConnectionStatus.FAILED || connectionStatus == ConnectionStatus.DISCONNECT) {
                return;
            }
            // Input is trimmed and must be exactly five characters; otherwise the dialog stays
            // open for another try.
            serial = serialEditText.getText().toString().trim();
            if (serial.isEmpty()) {
                serialEditText.setError("Enter serial number");
                return;
            }

            if (serial.length() != 5) {
                serialEditText.setError("Invalid serial number");
                return;
            }

            // The reply arrives asynchronously and is handled in the "<N" branch of
            // validateReceivedData, which checks it against this serial.
            writeOnNanoPlus("<NID31148" + serial + ">");
        });

        serialDialog.setCancelable(false);
        serialDialog.show();
    }

    /**
     * Direct connection (autoConnect false) that completes when disconnectTriggerSubject emits.
     * ReplayingShare lets the connect, notification, read and write chains share one link and
     * hands the latest connection to late subscribers.
     */
    private Observable<RxBleConnection> prepareConnectionObservable() {
        return bleDevice
                .establishConnection(false)
                .takeUntil(disconnectTriggerSubject)
                .compose(ReplayingShare.instance());

    }

    /**
     * Acts as a toggle: a live connection is closed through the trigger subject; otherwise a
     * connection is opened and its services discovered.
     */
    private void startConnect() {
        if (isConnected()) {
            triggerDisconnect();
        } else {
            // Completion, as after a triggered disconnect, sets DISCONNECT; an error sets FAILED
            // and closes the screen.
            final Disposable disposable = connectionObservable
                    .flatMapSingle(RxBleConnection::discoverServices)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(connectingDisposable -> connectionStatus = ConnectionStatus.CONNECTING)
                    .subscribe(rxBleDeviceServices -> {
                        // pick the last characteristic that can be read, written and notified
                        for (BluetoothGattService gattService : rxBleDeviceServices.getBluetoothGattServices()) {
                            // Later matches overwrite earlier ones in service order; if nothing
                            // qualifies, the initial uuid stays.
                            for (BluetoothGattCharacteristic gattCharacteristic : gattService.getCharacteristics()) {
                                if (isCharacteristicReadable(gattCharacteristic) && isCharacteristicNotifiable(gattCharacteristic) && isCharacteristicWriteable(gattCharacteristic)) {
                                    uuid = gattCharacteristic.getUuid();
                                }
                            }
                        }

                        device = bleDevice.getBluetoothDevice();
                        connectionStatus = ConnectionStatus.CONNECT;
                        // Runs only after uuid is chosen, so notifications and the "<Code>"
                        // request use the discovered characteristic.
                        setupNotification();

                        if (mustReadCode.get()) {
                            writeOnNanoPlus("<Code>");
                        }

                    }, this::onConnectionFailure, this::onConnectionFinished);

            compositeDisposable.add(disposable);
        }
    }

    /**
     * Writes the text's bytes, in the platform default charset, once over the current shared
     * connection. The write result is ignored and failures are only printed; nothing is sent while
     * not connected.
     */
    private void writeOnNanoPlusOld(String config) {
        if (isConnected()) {
            final Disposable disposable = connectionObservable
                    .firstOrError()
                    .flatMap(rxBleConnection -> rxBleConnection.writeCharacteristic(uuid, config.getBytes()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                    }, this::onWriteFailure);

            compositeDisposable.add(disposable);
        }
    }

    /**
     * Clears writeCompositeDisposable, then sends the command through writeOnNanoPlusOld.
     */
    private void writeOnNanoPlus(String config) {
        writeCompositeDisposable.clear();
        writeOnNanoPlusOld(config);
    }


    /**
     * One-shot read of the characteristic, parsed the same way as a notification; skipped while
     * not connected.
     */
    public void readFromNanoPlus() {
        if (isConnected()) {
            final Disposable disposable =
                    connectionObservable
                            .firstOrError()
                            .flatMap(rxBleConnection -> rxBleConnection.readCharacteristic(uuid))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bytes -> validateReceivedData(new String(bytes))
                                    , this::onReadFailure);

            compositeDisposable.add(disposable);
        }
    }

    /**
     * Enables notifications on the chosen characteristic over the shared connection and parses
     * every incoming value on the main thread.
     */
    public void setupNotification() {
        if (isConnected()) {
            final Disposable disposable = connectionObservable
                    .flatMap(rxBleConnection -> rxBleConnection.setupNotification(uuid))
                    .doOnNext(notificationObservable -> runOnUiThread(this::notificationHasBeenSetUp))
                    .flatMap(notificationObservable -> notificationObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(bytes -> new String(bytes))
                    .subscribe(message -> {
                        // A short or malformed reply is dropped; later replies still arrive.
                        try {
                            validateReceivedData(message);
                        } catch (IndexOutOfBoundsException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }, this::onNotificationSetupFailure);

            compositeDisposable.add(disposable);

        }
    }


    /**
     * Reads the library's current state of the peripheral rather than the connectionStatus field.
     */
    private boolean isConnected() {
        return bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * Any connection error ends the screen.
     */
    private void onConnectionFailure(Throwable throwable) {
        connectionStatus = ConnectionStatus.FAILED;
        finish();
    }

    private void onConnectionFinished() {
        connectionStatus = ConnectionStatus.DISCONNECT;
    }

    private void onReadFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Logs the given text and parses it as if the device had sent it.
     */
    private void onWriteSuccess(String input) {
        Log.e("NANOPLUS", "SUCCESS");
        Log.e("onWriteSuccess", input);
        validateReceivedData(input);
    }

    private void onWriteFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onNotificationReceived(byte[] bytes) {
        Log.e("NANOPLUS", "onNotificationReceived");
    }

    private void onNotificationSetupFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void notificationHasBeenSetUp() {
        Log.e("NANOPLUS", "notificationHasBeenSetUp");
    }


    /**
     * Emits on the subject that takeUntil watches, which ends the shared connection.
     */
    private void triggerDisconnect() {
        disconnectTriggerSubject.onNext(true);
    }


    /**
     * Applies the plant bounds and highlights the plant button with a spin. It then fills the
     * fields from the record if the record is in plant mode with nonzero TDS and capacity;
     * otherwise it clears them and shows the range as hints. Bounds are set before setText because
     * the watchers it fires check against them.
     */
    private void setPlantValues() {
        setButtonsDefaultBackground();
        minTds = 50;
        maxTds = 400;
        minCapacity = 50;
        maxCapacity = 300;
        mBinding.plant.animate().rotationBy(360).setDuration(1000);
        mBinding.plant.setBackground(getResources().getDrawable(R.drawable.pressed_button));
        mBinding.plantTv.setTextColor(Color.rgb(29, 161, 242));

        if (TextUtils.equals(mViewModel.getSelectedDevice().getAquatic(), "P") && mViewModel.getSelectedDevice().getTds() != 0 && mViewModel.getSelectedDevice().getCapacity() != 0) {
            mBinding.tds.setText(String.valueOf(mViewModel.getSelectedDevice().getTds()));
            mBinding.capacity.setText(String.valueOf(mViewModel.getSelectedDevice().getCapacity()));
            // Restored values count as a configuration already on the device, so start is allowed
            // without resending.
            sendingStatus = true;
        } else {
            mBinding.tds.setHint(minTds + "-" + maxTds);
            mBinding.capacity.setHint(minCapacity + "-" + maxCapacity);
            mBinding.tds.setText("");
            mBinding.capacity.setText("");
        }
        mBinding.tdsError.setText("");
        mBinding.capacityError.setText("");
    }

    /**
     * Same steps as setPlantValues with the fish bounds, which equal the plant ones; stored values
     * are used only when the record's mode is "F".
     */
    private void setFishValues() {
        setButtonsDefaultBackground();
        minTds = 50;
        maxTds = 400;
        minCapacity = 50;
        maxCapacity = 300;
        mBinding.fish.animate().rotationBy(360).setDuration(1000);
        mBinding.fish.setBackground(getResources().getDrawable(R.drawable.pressed_button));
        mBinding.fishTv.setTextColor(Color.rgb(29, 161, 242));

        if (TextUtils.equals(mViewModel.getSelectedDevice().getAquatic(), "F") && mViewModel.getSelectedDevice().getTds() != 0 && mViewModel.getSelectedDevice().getCapacity() != 0) {
            mBinding.tds.setText(String.valueOf(mViewModel.getSelectedDevice().getTds()));
            mBinding.capacity.setText(String.valueOf(mViewModel.getSelectedDevice().getCapacity()));
            sendingStatus = true;
        } else {
            mBinding.tds.setHint(minTds + "-" + maxTds);
            mBinding.capacity.setHint(minCapacity + "-" + maxCapacity);
            mBinding.tds.setText("");
            mBinding.capacity.setText("");
        }
        mBinding.tdsError.setText("");
        mBinding.capacityError.setText("");
    }

    /**
     * Same steps with the narrower shrimp bounds, TDS 50 to 250 and capacity 40 to 120; stored
     * values are used only when the record's mode is "S".
     */
    private void setShrimpValues() {
        setButtonsDefaultBackground();
        minTds = 50;
        maxTds = 250;
        minCapacity = 40;
        maxCapacity = 120;
        mBinding.shrimp.animate().rotationBy(360).setDuration(1000);
        mBinding.shrimp.setBackground(getResources().getDrawable(R.drawable.pressed_button));
        mBinding.shrimpTv.setTextColor(Color.rgb(29, 161, 242));

        if (TextUtils.equals(mViewModel.getSelectedDevice().getAquatic(), "S") && mViewModel.getSelectedDevice().getTds() != 0 && mViewModel.getSelectedDevice().getCapacity() != 0) {
            mBinding.tds.setText(String.valueOf(mViewModel.getSelectedDevice().getTds()));
            mBinding.capacity.setText(String.valueOf(mViewModel.getSelectedDevice().getCapacity()));
            sendingStatus = true;
        } else {
            mBinding.tds.setHint(minTds + "-" + maxTds);
            mBinding.capacity.setHint(minCapacity + "-" + maxCapacity);
            mBinding.tds.setText("");
            mBinding.capacity.setText("");
        }
        mBinding.tdsError.setText("");
        mBinding.capacityError.setText("");
    }

    /**
     * Dispatches on the first two characters of a reply and ignores unknown prefixes. Every branch
     * cuts at fixed offsets, so a reply shorter than its form throws an index error.
     */
    private void validateReceivedData(String receiveMessage) {

        if (receiveMessage == null) {
            return;
        }

        if (receiveMessage.startsWith("<N")) {
            // With a five-character serial this takes characters 2 to 13, the twelve characters
            // after "<N", which must equal the fixed seven-character prefix followed by the
            // serial.
            String str = receiveMessage.substring(2, 9 + serial.length()).trim();
            if (!saveSerialNumber(str)) {
                return;
            }
            // The date step runs once; a later matching reply only rewrites the date.
            if (!dateIsConfirmed.get()) {
                confirmDate();
            }
        } else if (receiveMessage.startsWith("<P")) {
            // Plant Mode
            sendingTemp = receiveMessage.substring(2, 8);
            // Digits sit at fixed positions: for "<P050120>", TDS comes from "050" as 50 and
            // capacity from "120" as 120, and sendingTemp now holds "050120".
            aquariumType = AquariumType.PLANT;
            tdsValue = Integer.parseInt(receiveMessage.substring(2, 5));
            capacityValue = Integer.parseInt(receiveMessage.substring(5, 8));
            configPlantValues(receiveMessage.substring(2, 8));
        } else if (receiveMessage.startsWith("<F")) {
            // Fish Mode
            sendingTemp = receiveMessage.substring(2, 8);
            aquariumType = AquariumType.FISH;
            tdsValue = Integer.parseInt(receiveMessage.substring(2, 5));
            capacityValue = Integer.parseInt(receiveMessage.substring(5, 8));
            configFishValues(receiveMessage.substring(2, 8));
        } else if (receiveMessage.startsWith("<S")) {
            // Shrimp Mode
            sendingTemp = receiveMessage.substring(2, 8);
            aquariumType = AquariumType.SHRIMP;
            tdsValue = Integer.parseInt(receiveMessage.substring(2, 5));
            capacityValue = Integer.parseInt(receiveMessage.substring(5, 8));
            configShrimpValues(receiveMessage.substring(2, 8));
        } else if (receiveMessage.startsWith("<s")) {
            // Start values
            saveValues(receiveMessage.substring(1, 6));
        } else if (receiveMessage.startsWith("<T")) {
            // Test Mode
            startTestMode(receiveMessage.substring(1, 5));
        } else if (receiveMessage.startsWith("<O")) {
            // Stop Mode
            stopTestMode(receiveMessage.substring(1, 4));
        } else if (receiveMessage.startsWith("<R")) {
            // Reset Mode
            resetDevice(receiveMessage.substring(1, 6));
        }
    }

    /**
     * When the six received digits equal sendingTemp, saves the mode code, TDS and capacity on the
     * record and persists it with updateDevice. It then redraws plant mode, allows start, and
     * returns the action buttons to their idle look.
     */
    private void configPlantValues(String received) {
        if (TextUtils.equals(sendingTemp, received)) {
            mViewModel.getSelectedDevice().setAquatic(aquariumType.getAquariumType());
            mViewModel.getSelectedDevice().setTds(tdsValue);
            mViewModel.getSelectedDevice().setCapacity(capacityValue);
            mViewModel.updateDevice();

            setPlantValues();
            mBinding.modeTextView.setText(R.string.plant);
            sendingStatus = true;
            mBinding.setModeSelected(true);
            setDefaultBackground();
        }
    }

    /**
     * Fish counterpart of configPlantValues: saves and persists the received settings, then
     * redraws fish mode.
     */
    private void configFishValues(String received) {
        if (TextUtils.equals(sendingTemp, received)) {
            mViewModel.getSelectedDevice().setAquatic(aquariumType.getAquariumType());
            mViewModel.getSelectedDevice().setTds(tdsValue);
            mViewModel.getSelectedDevice().setCapacity(capacityValue);
            mViewModel.updateDevice();

            setFishValues();
            mBinding.modeTextView.setText(R.string.fish);
            sendingStatus = true;
            mBinding.setModeSelected(true);
            setDefaultBackground();
        }
    }

    /**
     * Shrimp counterpart of configPlantValues: saves and persists the received settings, then
     * redraws shrimp mode.
     */
    private void configShrimpValues(String received) {
        if (TextUtils.equals(sendingTemp, received)) {
            mViewModel.getSelectedDevice().setAquatic(aquariumType.getAquariumType());
            mViewModel.getSelectedDevice().setTds(tdsValue);
            mViewModel.getSelectedDevice().setCapacity(capacityValue);
            mViewModel.updateDevice();

            setShrimpValues();
            mBinding.modeTextView.setText(R.string.shrimp);
            sendingStatus = true;
            mBinding.setModeSelected(true);
            setDefaultBackground();
        }
    }

    /**
     * For "<start>", characters 1 to 5 give "start". If updateDevice reports a positive result,
     * the screen enters start mode and highlights the on button.
     */
    private void saveValues(String str) {
        if (TextUtils.equals("start", str)) {
            if (mViewModel.updateDevice() > 0) {
                Toast.makeText(this, "TDS and Capacity saved.", Toast.LENGTH_SHORT).show();
                actionMode = ActionMode.START_MODE;
                setDefaultBackground();
                mBinding.onBtn.setBackground(getResources().getDrawable(R.drawable.button_state2));
            }
        }
    }

    /**
     * For "<Test>", characters 1 to 4 give "Test"; the test button is highlighted, and confirm and
     * start are then refused.
     */
    private void startTestMode(String str) {
        if (TextUtils.equals("Test", str)) {
            actionMode = ActionMode.TEST_MODE;
            setDefaultBackground();
            mBinding.testBtn.setBackground(getResources().getDrawable(R.drawable.button_state2));
        }
    }

    /**
     * For "<Off>", characters 1 to 3 give "Off"; the mode becomes STOP_MODE and the stop button is
     * highlighted, so confirm and test work again.
     */
    private void stopTestMode(String str) {
        if (TextUtils.equals("Off", str)) {
            actionMode = ActionMode.STOP_MODE;
            setDefaultBackground();
            mBinding.stopBtn.setBackground(getResources().getDrawable(R.drawable.button_state2));
        }
    }

    /**
     * Accepts the reply only if it repeats the prefix and the entered serial. It then stores the
     * serial on the record and sends "<D", the current date from DateUtil and ">". A mismatch
     * marks the dialog field and stops further handling.
     */
    private boolean saveSerialNumber(String str) {
        if (str.equals("ID31148" + serial)) {
            mViewModel.getSelectedDevice().setSerialNo(serial);
            writeOnNanoPlus("<D" + DateUtil.getCurrentDate() + ">");
        } else {
            serialEditText.setError("Invalid serial number");
            return false;
        }
        return true;
    }

    /**
     * Persists the new record with saveDevice, closes the serial dialog, marks the date step done
     * and requests the current settings with "<Code>".
     */
    private void confirmDate() {
        mViewModel.saveDevice();
        Toast.makeText(getApplicationContext(), "Serial number saved.", Toast.LENGTH_SHORT).show();
        serialDialog.dismiss();
        dateIsConfirmed.set(true);
        writeOnNanoPlus("<Code>");
    }

    /**
     * For "<Reset>", characters 1 to 5 give "Reset". The record's mode, TDS and capacity are
     * cleared, and if updateDevice reports a positive result the screen returns to config mode
     * with no mode chosen.
     */
    private void resetDevice(String str) {
        if (TextUtils.equals("Reset", str)) {
            aquariumType = null;
            tdsValue = 0;
            capacityValue = 0;
            mViewModel.getSelectedDevice().setAquatic("");
            mViewModel.getSelectedDevice().setTds(tdsValue);
            mViewModel.getSelectedDevice().setCapacity(capacityValue);
            if (mViewModel.updateDevice() > 0) {
                minTds = 0;
                maxTds = 0;
                minCapacity = 0;
                maxCapacity = 0;
                sendingStatus = false;
                rangeStatus = false;
                actionMode = ActionMode.CONFIG_MODE;
                mBinding.modeTextView.setText("");
                // Clearing the fields fires the watchers, which now set a not-selected error
                // because aquariumType is null; the setError(null) calls after them remove those
                // errors.
                mBinding.tds.setText("");
                mBinding.tdsError.setText("");
                mBinding.capacity.setText("");
                mBinding.capacityError.setText("");
                mBinding.tds.setError(null);
                mBinding.capacity.setError(null);
                mBinding.setModeSelected(false);
                mBinding.setTdsHintVisibility(false);
                setButtonsDefaultBackground();
                setDefaultBackground();
                Toast.makeText(this, "Device values reseted", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the on, stop and test buttons to their idle look before one is highlighted.
     */
    private void setDefaultBackground() {
        mBinding.onBtn.setBackground(getResources().getDrawable(R.drawable.button_state1));
        mBinding.stopBtn.setBackground(getResources().getDrawable(R.drawable.button_state1));
        mBinding.testBtn.setBackground(getResources().getDrawable(R.drawable.button_state1));
    }


    /**
     * Returns the three mode buttons to their unselected look before one is highlighted.
     */
    private void setButtonsDefaultBackground() {
        mBinding.plant.setBackground(getResources().getDrawable(R.drawable.default_button));
        mBinding.plantTv.setTextColor(Color.WHITE);
        mBinding.fish.setBackground(getResources().getDrawable(R.drawable.default_button));
        mBinding.fishTv.setTextColor(Color.WHITE);
        mBinding.shrimp.setBackground(getResources().getDrawable(R.drawable.default_button));
        mBinding.shrimpTv.setTextColor(Color.WHITE);
    }

    /**
     * Shows a dialog whose button opens the help web page in whichever app handles the view
     * intent.
     */
    private void showHelpDialog() {
        Dialog helpDialog = new Dialog(this);
        helpDialog.setContentView(R.layout.help_dialog);
        Button helpBtn = helpDialog.findViewById(R.id.help);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent helpIntent = new Intent(Intent.ACTION_VIEW);
                helpIntent.setData(Uri.parse("https://www.vendor.example/launch-and-work-with-nano-sterilizer-application"));
                startActivity(helpIntent);
            }
        });

        helpDialog.show();
    }

    /**
     * Each check masks the property bits; a characteristic must pass all three checks to be chosen
     * during discovery.
     */
    private boolean isCharacteristicNotifiable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    private boolean isCharacteristicReadable(BluetoothGattCharacteristic characteristic) {
        return ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0);
    }

    private boolean isCharacteristicWriteable(BluetoothGattCharacteristic characteristic) {
        // Either write type counts as writeable.
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After HelpActivity is started, returning false leaves the click unconsumed.
        menu.add("Help").setIcon(R.drawable.ic_baseline_help_outline_24).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(HelpActivity.startActivityIntent(RxConfigNanoPlusActivity.this));
                return false;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the window goes avoids a leaked dialog window.
        if (serialDialog != null) {
            serialDialog.dismiss();
            serialDialog = null;
        }
        // Disposing the subscriptions also releases the shared connection they hold.
        compositeDisposable.clear();
        writeCompositeDisposable.clear();
    }

}
