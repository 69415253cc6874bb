/*
 * Configures a device over a Bluetooth RFCOMM link using short text frames wrapped in angle
 * brackets. onCreate shows a blocking connect dialog, builds a main-thread Handler and starts a
 * background connect, which repeats until it succeeds. ReadWriteThread then polls the socket and
 * posts each chunk of bytes to the Handler. The Handler routes the chunk through
 * validateReceivedData to methods that update the cached Device, the flags and the screen. The
 * buttons read the same fields (mode code, tdsValue, capacityValue and the fail, testMode,
 * startMode, sendingStatus and rangeStatus flags) before writing a command.
 */
package com.ralmeVo.nanoplussterilizer.view.configNanoPlus;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.ralmeVo.nanoplussterilizer.databinding.ActivityConfigNanoPlusBinding;
import com.ralmeVo.nanoplussterilizer.view.searchNanoPlus.SearchNanoPlusActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * Holds the link, the values typed on screen and the configuration the device last reported. UI
 * work runs on the main thread. The connect thread and ReadWriteThread reach the UI only through
 * handler or runOnUiThread, but the connect thread assigns fail, socket and readWriteThread
 * directly.
 */
public class ConfigNanoPlusActivity extends AppCompatActivity {

    private ActivityConfigNanoPlusBinding mBinding;
    /**
     * Message codes for handler. MESSAGE_READ carries a byte array read from the socket.
     * CONNECTING_STATUS carries the connect outcome in arg1: 1 means connected and -1 means
     * failed.
     */
    private final static int MESSAGE_READ = 1;
    private final static int CONNECTING_STATUS = 2;
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when the socket for the
     * remote device is created.
     */
    private final static UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * plantOrFishOrShrimp is empty until a mode is chosen, then "P", "F" or "S"; a reset reply
     * sets it to "NOTHING". Empty and "NOTHING" both count as no mode. sendingTemp holds the six
     * digits of TDS and capacity last sent or last echoed. serial is the five-character text from
     * the serial dialog, and address comes from the launching intent.
     */
    private String plantOrFishOrShrimp = "", serial, address, sendingTemp;
    private BluetoothAdapter adapter;
    private Dialog serialDialog, connectDialog;
    /**
     * testMode and startMode follow the state the device reports in its replies. fail marks that
     * there is no usable link. sendingStatus means the device has accepted values for the current
     * mode. rangeStatus means both input fields hold in-range numbers.
     */
    private boolean testMode, startMode, fail, sendingStatus, rangeStatus;
    /**
     * Local copy of the configuration the device last accepted. initDefaultValue and the
     * setXValues methods read it to decide whether to refill the fields.
     */
    private Device device = new Device();
    /**
     * The min and max bounds are set by setPlantValues, setFishValues and setShrimpValues and read
     * by the text watchers, so the allowed range follows the selected mode.
     */
    private int tdsValue, capacityValue, minTds, maxTds, minCapacity, maxCapacity;
    private ReadWriteThread readWriteThread;
    /**
     * Assigned by the connect thread and then handed to ReadWriteThread, whose cancel closes it.
     */
    private BluetoothSocket socket = null;
    /**
     * Built in initHandler on the main thread, so its messages are handled on the main thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityConfigNanoPlusBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Activity-private preferences; the device address is the only value stored here.
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        // Both extras are required. Without them no connection is tried, fail stays true, and
        // every control reports that the phone is not connected.
        if (null != extras && extras.containsKey("DeviceName") && extras.containsKey("DeviceAddress")) {
            adapter = BluetoothAdapter.getDefaultAdapter();
            address = extras.getString("DeviceAddress");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device_address", address);
            editor.apply();
            // The order matters. The connect dialog must exist before the connect thread can
            // dismiss it, and the handler must exist before the thread posts its status to it.
            showConnectDialog();
            initHandler();
            connectToDevice();
        } else {
            fail = true;
        }
        // The text listeners are installed before initDefaultValue, so any text it fills in goes
        // through the range checks.
        initComponents();
        initDefaultValue();
    }

    /**
     * Restores the mode that matches the aquatic code of the cached device. With any other code
     * the mode stays empty, and the fields show the not-selected error once edited.
     */
    private void initDefaultValue() {
        if (TextUtils.equals(device.getAquatic(), "P")) {
            plantOrFishOrShrimp = "P";
            mBinding.modeTextView.setText(R.string.plant);
            setPlantValues();
        } else if (TextUtils.equals(device.getAquatic(), "F")) {
            plantOrFishOrShrimp = "F";
            mBinding.modeTextView.setText(R.string.fish);
            setFishValues();
        } else if (TextUtils.equals(device.getAquatic(), "S")) {
            plantOrFishOrShrimp = "S";
            mBinding.modeTextView.setText(R.string.shrimp);
            setShrimpValues();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Help").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showHelpDialog();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void initHandler() {
        // Runs on the main thread and is the only route by which bytes from the socket reach the
        // screen code.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MESSAGE_READ) {
                    // Each message is one chunk from a single read, decoded as UTF-8.
                    // validateReceivedData then looks at its first two characters.
                    String data = new String((byte[]) message.obj, StandardCharsets.UTF_8);
                    validateReceivedData(data);
                }

                // arg1 of -1 calls connectToDevice again, so failed connects repeat while the
                // connect dialog stays up. arg1 of 1 dismisses the dialog.
                if (message.what == CONNECTING_STATUS) {
                    /** Socket connection failed status */
                    if (message.arg1 == -1)
                        connectToDevice();
                    /** Socket connected status */
                    if (message.arg1 == 1)
                        connectDialog.dismiss();
                }
            }
        };
    }

    private void initComponents() {
        // Both watchers work the same way: they need a mode, treat an empty field as unset, and
        // keep the last in-range number in tdsValue or capacityValue. They set rangeStatus only
        // when the other field also shows no error.
        mBinding.tds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires when the setXValues methods fill or clear the field, so min and
                // max must already hold the new mode's range.
                if (!plantOrFishOrShrimp.isEmpty() && !TextUtils.equals("NOTHING", plantOrFishOrShrimp)) {
                    if (s.toString().isEmpty()) {
                        mBinding.tds.setError("");
                        // Emptying a field also withdraws sendingStatus, so start is refused until
                        // the device confirms values again.
                        sendingStatus = false;
                        rangeStatus = false;
                    } else {
                        int value = Integer.parseInt(s.toString());

                        // In shrimp mode (TDS 50 to 250), typing 300 shows the range error and
                        // leaves tdsValue at its previous number, while 120 is stored.
                        if (value < minTds || value > maxTds) {
                            mBinding.tds.setError("Tds range: (" + minTds + "-" + maxTds + ")");
                            rangeStatus = false;
                        } else {
                            tdsValue = value;
                            mBinding.tds.setError(null);
                            // rangeStatus is shared with the capacity field, so confirm sends
                            // only while that field shows no error either.
                            rangeStatus = mBinding.capacity.getError() == null;
                        }
                    }
                } else {
                    mBinding.tds.setError(getString(R.string.not_selected));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same rules as the TDS watcher, checking capacity against minCapacity and maxCapacity.
        mBinding.capacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!plantOrFishOrShrimp.isEmpty() && !TextUtils.equals("NOTHING", plantOrFishOrShrimp)) {
                    if (s.toString().isEmpty()) {
                        mBinding.capacity.setError("");
                        sendingStatus = false;
                        rangeStatus = false;
                    } else {
                        int value = Integer.parseInt(s.toString());

                        if (value < minCapacity || value > maxCapacity) {
                            mBinding.capacity.setError("Capacity range: (" + minCapacity + "-" + maxCapacity + ")");
                            rangeStatus = false;
                        } else {
                            capacityValue = value;
                            mBinding.capacity.setError(null);
                            rangeStatus = mBinding.tds.getError() == null;
                        }
                    }
                } else {
                    mBinding.capacity.setError(getString(R.string.not_selected));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The three mode buttons change only local state and the field ranges. Nothing is sent to
        // the device until confirm.
        mBinding.plant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plantOrFishOrShrimp = "P";
                mBinding.modeTextView.setText(R.string.plant);
                setPlantValues();
            }
        });
        mBinding.fish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plantOrFishOrShrimp = "F";
                mBinding.modeTextView.setText(R.string.fish);
                setFishValues();
            }
        });
        mBinding.shrimp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plantOrFishOrShrimp = "S";
                mBinding.modeTextView.setText(R.string.shrimp);
                setShrimpValues();
            }
        });

        // Sends the configuration frame only when there is a live link, neither start nor test
        // mode is recorded, a mode is selected and both fields are in range. When only the range
        // check fails, nothing is sent and no toast is shown.
        mBinding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fail && readWriteThread != null) {
                    if (startMode) {
                        Toast.makeText(ConfigNanoPlusActivity.this, "Stop the start mode.", Toast.LENGTH_SHORT).show();
                    } else if (testMode) {
                        Toast.makeText(ConfigNanoPlusActivity.this, "Stop the test mode.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (plantOrFishOrShrimp.isEmpty() || TextUtils.equals("NOTHING", plantOrFishOrShrimp)) {
                            Toast.makeText(ConfigNanoPlusActivity.this, "No mode is selected.", Toast.LENGTH_SHORT).show();
                        } else if (!rangeStatus) {

                        } else {
                            // In-range values lie between 40 and 400, so one leading zero brings
                            // any value below 100 to three digits. For example, plant mode with
                            // TDS 75 and capacity 200 gives "075" and "200", and the frame
                            // "<P075200>".
                            String tds_s = Integer.toString(tdsValue);
                            if (tdsValue < 100) tds_s = "0" + tds_s;

                            String capacity_s = Integer.toString(capacityValue);
                            if (capacityValue < 100) capacity_s = "0" + capacity_s;

                            // Kept so that the device's echo of the same six digits can be matched
                            // in configPlantValues, configFishValues or configShrimpValues.
                            sendingTemp = tds_s + capacity_s;
                            readWriteThread.write("<" + plantOrFishOrShrimp + sendingTemp + ">");
                        }
                    }
                } else {
                    Toast.makeText(ConfigNanoPlusActivity.this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Start needs sendingStatus, which is set by a device echo of the values or by refilling
        // stored values for the chosen mode; a recorded test mode blocks it.
        mBinding.onBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fail && readWriteThread != null) {
                    if (testMode) {
                        Toast.makeText(ConfigNanoPlusActivity.this, "Stop the test mode.", Toast.LENGTH_SHORT).show();
                    } else if (!sendingStatus) {
                        Toast.makeText(ConfigNanoPlusActivity.this, "TDS and Capacity not seted.", Toast.LENGTH_SHORT).show();
                    } else {
                        readWriteThread.write("<start>");
                    }
                } else {
                    Toast.makeText(ConfigNanoPlusActivity.this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // "<Off>" is written only while start or test mode is recorded; otherwise the press does
        // nothing.
        mBinding.stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fail && readWriteThread != null) {
                    if (startMode || testMode) {
                        readWriteThread.write("<Off>");
                    }
                } else {
                    Toast.makeText(ConfigNanoPlusActivity.this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Test can be sent again while test mode is already on; only a recorded start mode blocks
        // it.
        mBinding.testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fail && readWriteThread != null) {
                    if (startMode) {
                        Toast.makeText(ConfigNanoPlusActivity.this, "Stop the start mode.", Toast.LENGTH_SHORT).show();
                    } else {
                        readWriteThread.write("<Test>");
                    }
                } else {
                    Toast.makeText(ConfigNanoPlusActivity.this, "The phone is not connected to device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The attempt runs on a new thread because socket.connect blocks; only starting that thread is
     * inside the synchronized block. A failed connect closes the socket and posts -1, which makes
     * the handler call this method again.
     */
    private void connectToDevice() {
        synchronized (this) {
            new Thread() {
                public void run() {
                    // fail is cleared at the start of each attempt. The buttons treat the link as
                    // usable only while fail is false and readWriteThread is set.
                    fail = false;
                    // adapter and address are set in onCreate, which calls this method only when
                    // both extras were present.
                    BluetoothDevice remoteDevice = adapter.getRemoteDevice(address);
                    try {
                        socket = remoteDevice.createRfcommSocketToServiceRecord(uuid);
                    } catch (IOException e) {
                        fail = true;
                        // Without a socket there is nothing to connect; the screen stays, and
                        // every control reports that the phone is not connected.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                connectDialog.dismiss();
                                Toast.makeText(getBaseContext(), "Socket creation failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    /** Establish the Bluetooth socket connection */
                    try {
                        socket.connect();
                    } catch (IOException e) {
                        try {
                            // Setting fail here keeps the block below from starting a reader over
                            // the closed socket. If close throws, no -1 is posted, so no further
                            // attempt follows.
                            fail = true;
                            socket.close();
                            handler.obtainMessage(CONNECTING_STATUS, -1, -1).sendToTarget();
                        } catch (IOException e2) {
                            /** Unable to close socket during connection failure */
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getBaseContext(), "Socket not closed", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    /** Create data transfer buffer and start the thread to establish data transfer */
                    if (!fail) {
                        // Runs only after a successful connect. A non-null readWriteThread
                        // together with fail being false is what every button checks.
                        readWriteThread = new ReadWriteThread(socket);
                        readWriteThread.start();
                        handler.obtainMessage(CONNECTING_STATUS, 1, -1).sendToTarget();
                    }
                }
            }.start();
        }
    }

    /**
     * Asks for a five-character serial and sends it in a frame. The device's "<N" reply goes to
     * saveSerialNumber, which then sends the date. The dialog cannot be dismissed, so the user
     * must either send or cancel, and cancel closes the link and finishes the activity with
     * RESULT_OK.
     */
    private void showSerialDialog() {
        serialDialog = new Dialog(this);
        serialDialog.setContentView(R.layout.serial_dialog);
        EditText editText = serialDialog.findViewById(R.id.serial_edit_text);
        Button cancelBtn = serialDialog.findViewById(R.id.serial_cancel_btn);
        Button okBtn = serialDialog.findViewById(R.id.serial_ok_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readWriteThread != null) readWriteThread.cancel();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fail && readWriteThread != null) {
                    // Trimmed before the length check, so leading and trailing spaces do not count
                    // toward the five characters.
                    serial = editText.getText().toString().trim();
                    if (serial.isEmpty()) {
                        editText.setError("Enter serial number");
                    } else if (serial.length() != 5) {
                        editText.setError("Invalid serial number");
                    } else {
                        readWriteThread.write("<NID31148" + serial + ">");
                    }
                }
            }
        });
        serialDialog.setCancelable(false);
        serialDialog.show();
    }

    /**
     * Not cancelable, so it stays until the connect thread or the handler dismisses it.
     */
    private void showConnectDialog() {
        connectDialog = new Dialog(this);
        connectDialog.setContentView(R.layout.connect_dialog);
        connectDialog.setCancelable(false);
        connectDialog.show();
    }

    /**
     * Yes closes the link, opens the search screen and finishes this activity so it leaves the
     * back stack. No only closes the dialog.
     */
    private void showChangeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.change_mode_dialog);
        Button yesButton = dialog.findViewById(R.id.yes_btn);
        Button noButton = dialog.findViewById(R.id.no_btn);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readWriteThread != null) readWriteThread.cancel();
                dialog.dismiss();
                startActivity(new Intent(ConfigNanoPlusActivity.this, SearchNanoPlusActivity.class));
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the help layout; its button opens a web page through an ACTION_VIEW intent.
     */
    private void showHelpDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.help_dialog);
        Button help = dialog.findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sterilizer-help.example/launch-and-work-with-nano-sterilizer-application")));
            }
        });
        dialog.show();
    }

    /**
     * Dispatches on the first two characters, case-sensitively, so "<S" and "<s" reach different
     * methods. The fixed slices assume the whole frame arrived in one chunk, and a shorter chunk
     * makes substring throw.
     */
    private void validateReceivedData(String receiveMessage) {
        if (receiveMessage == null) {
            return;
        }

        if (receiveMessage.startsWith("<N")) {
            // The slice starts after "<N" and ends at 9 plus the serial length; with a
            // five-character serial that is indices 2 through 13. Its result is compared with
            // "ID31148" plus the serial in saveSerialNumber. A reply shorter than the end index
            // makes substring throw.
            saveSerialNumber(receiveMessage.substring(2, 9 + serial.length()));
        } else if (receiveMessage.startsWith("<D")) {
            // The slice has the length of today's date string and starts after "<D". For a
            // ten-character date it covers indices 2 through 11.
            confirmDate(receiveMessage.substring(2, getCurrentDate().length() + 2));
        } else if (receiveMessage.startsWith("<P")) {
            // For "<P120080>", sendingTemp becomes "120080", tdsValue 120 and capacityValue 80.
            // Since sendingTemp is taken from the same slice that configPlantValues compares, the
            // reported values are adopted whether or not confirm sent them.
            sendingTemp = receiveMessage.substring(2, 8);
            plantOrFishOrShrimp = "P";
            tdsValue = Integer.parseInt(receiveMessage.substring(2, 5));
            capacityValue = Integer.parseInt(receiveMessage.substring(5, 8));
            configPlantValues(receiveMessage.substring(2, 8));
        } else if (receiveMessage.startsWith("<F")) {
            sendingTemp = receiveMessage.substring(2, 8);
            plantOrFishOrShrimp = "F";
            tdsValue = Integer.parseInt(receiveMessage.substring(2, 5));
            capacityValue = Integer.parseInt(receiveMessage.substring(5, 8));
            configFishValues(receiveMessage.substring(2, 8));
        } else if (receiveMessage.startsWith("<S")) {
            sendingTemp = receiveMessage.substring(2, 8);
            plantOrFishOrShrimp = "S";
            tdsValue = Integer.parseInt(receiveMessage.substring(2, 5));
            capacityValue = Integer.parseInt(receiveMessage.substring(5, 8));
            configShrimpValues(receiveMessage.substring(2, 8));
        } else if (receiveMessage.startsWith("<s")) {
            saveValues(receiveMessage.substring(1, 6));
        } else if (receiveMessage.startsWith("<T")) {
            // These slices drop only the "<": "<Test>" gives "Test", "<Off>" gives "Off" and
            // "<Reset>" gives "Reset". Each handler acts only on an exact match.
            startTestMode(receiveMessage.substring(1, 5));
        } else if (receiveMessage.startsWith("<O")) {
            stopTestMode(receiveMessage.substring(1, 4));
        } else if (receiveMessage.startsWith("<R")) {
            resetDevice(receiveMessage.substring(1, 6));
        }
    }

    /**
     * On a match, stores the serial in the cached device and continues the exchange by writing
     * today's date as "<D" + date + ">".
     */
    private void saveSerialNumber(String rx) {
        if (TextUtils.equals("ID31148" + serial, rx)) {
            device.setSerialNo(serial);
            readWriteThread.write("<D" + getCurrentDate() + ">");
        }
    }

    private void confirmDate(String rx) {
        TextUtils.equals(getCurrentDate(), rx);
    }

    /**
     * Calendar.MONTH counts from zero, hence the +1. Day and month are padded to two digits, so
     * day 5 of month 3 gives "05/03/" followed by the year.
     */
    private String getCurrentDate() {
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String day_s = Integer.toString(day);
        if (day < 10) day_s = "0" + day_s;

        String month_s = Integer.toString(month);
        if (month < 10) month_s = "0" + month_s;

        return day_s + "/" + month_s + "/" + year;
    }


    /**
     * Adopts the reported values only when they equal sendingTemp. It stores them in the cached
     * device first, so setPlantValues takes its refill branch and sets sendingStatus. It then
     * resets the look of the on, stop and test buttons.
     */
    private void configPlantValues(String rx) {
        if (TextUtils.equals(sendingTemp, rx)) {
            device.setAquatic(plantOrFishOrShrimp);
            device.setTds(tdsValue);
            device.setCapacity(capacityValue);

            setPlantValues();
            mBinding.modeTextView.setText(R.string.plant);
            sendingStatus = true;
            setDefaultBackground();
        }
    }

    /**
     * Same steps as configPlantValues, for fish mode and setFishValues.
     */
    private void configFishValues(String rx) {
        if (TextUtils.equals(sendingTemp, rx)) {
            device.setAquatic(plantOrFishOrShrimp);
            device.setTds(tdsValue);
            device.setCapacity(capacityValue);

            setFishValues();
            mBinding.modeTextView.setText(R.string.fish);
            sendingStatus = true;
            setDefaultBackground();
        }
    }

    /**
     * Same steps as configPlantValues, for shrimp mode and setShrimpValues.
     */
    private void configShrimpValues(String rx) {
        if (TextUtils.equals(sendingTemp, rx)) {
            device.setAquatic(plantOrFishOrShrimp);
            device.setTds(tdsValue);
            device.setCapacity(capacityValue);

            setShrimpValues();
            mBinding.modeTextView.setText(R.string.shrimp);
            sendingStatus = true;
            setDefaultBackground();
        }
    }


    /**
     * Highlights the plant button and sets its ranges: TDS 50 to 400 and capacity 50 to 300. It
     * then refills the fields from the cached device when that device is in plant mode with both
     * values non-zero; otherwise it clears the fields and shows the ranges as hints.
     */
    private void setPlantValues() {
        setButtonsDefaultBackground();

        minTds = 50;
        maxTds = 400;
        minCapacity = 50;
        maxCapacity = 300;

        mBinding.plant.animate().rotationBy(360).setDuration(1000);
        mBinding.plant.setBackground(getResources().getDrawable(R.drawable.pressed_button));
        mBinding.plantTv.setTextColor(Color.rgb(29,161,242));

        // setText runs the watchers, which check the values against the ranges set above.
        // sendingStatus is set because these values were already accepted by the device.
        if (TextUtils.equals(device.getAquatic(), "P") && device.getTds() != 0 && device.getCapacity() != 0) {
            mBinding.tds.setText(String.valueOf(device.getTds()));
            mBinding.capacity.setText(String.valueOf(device.getCapacity()));
            sendingStatus = true;
        } else {
            mBinding.tds.setHint(minTds + "-" + maxTds);
            mBinding.capacity.setHint(minCapacity + "-" + maxCapacity);

            // Clearing the fields runs the watchers' empty branch, which drops sendingStatus and
            // rangeStatus, so the user must confirm new values before start.
            mBinding.tds.setText("");
            mBinding.capacity.setText("");
        }
    }

    /**
     * Fish mode uses the same ranges as plant mode; only the highlighted button and the
     * stored-mode check differ.
     */
    private void setFishValues() {
        setButtonsDefaultBackground();

        minTds = 50;
        maxTds = 400;
        minCapacity = 50;
        maxCapacity = 300;

        mBinding.fish.animate().rotationBy(360).setDuration(1000);
        mBinding.fish.setBackground(getResources().getDrawable(R.drawable.pressed_button));
        mBinding.fishTv.setTextColor(Color.rgb(29,161,242));

        if (TextUtils.equals(device.getAquatic(), "F") && device.getTds() != 0 && device.getCapacity() != 0) {
            mBinding.tds.setText(String.valueOf(device.getTds()));
            mBinding.capacity.setText(String.valueOf(device.getCapacity()));
            sendingStatus = true;
        } else {
            mBinding.tds.setHint(minTds + "-" + maxTds);
            mBinding.capacity.setHint(minCapacity + "-" + maxCapacity);

            mBinding.tds.setText("");
            mBinding.capacity.setText("");
        }
    }

    /**
     * Shrimp mode narrows the ranges to TDS 50 to 250 and capacity 40 to 120. The three-digit
     * padding in confirm still holds because the lowest value is 40.
     */
    private void setShrimpValues() {
        setButtonsDefaultBackground();

        minTds = 50;
        maxTds = 250;
        minCapacity = 40;
        maxCapacity = 120;

        mBinding.shrimp.animate().rotationBy(360).setDuration(1000);
        mBinding.shrimp.setBackground(getResources().getDrawable(R.drawable.pressed_button));
        mBinding.shrimpTv.setTextColor(Color.rgb(29,161,242));

        if (TextUtils.equals(device.getAquatic(), "S") && device.getTds() != 0 && device.getCapacity() != 0) {
            mBinding.tds.setText(String.valueOf(device.getTds()));
            mBinding.capacity.setText(String.valueOf(device.getCapacity()));
            sendingStatus = true;
        } else {
            mBinding.tds.setHint(minTds + "-" + maxTds);
            mBinding.capacity.setHint(minCapacity + "-" + maxCapacity);

            mBinding.tds.setText("");
            mBinding.capacity.setText("");
        }
    }

    private void saveValues(String rx) {
        TextUtils.equals("start", rx);
    }

    /**
     * On an exact "Test" reply, records test mode, which blocks confirm and start. It resets all
     * three control buttons and highlights test.
     */
    private void startTestMode(String rx) {
        if (TextUtils.equals("Test", rx)) {
            testMode = true;
            setDefaultBackground();
            mBinding.testBtn.setBackground(getResources().getDrawable(R.drawable.button_state2));
        }
    }

    /**
     * An "Off" reply ends both start and test mode, which unblocks confirm, start and test, and
     * highlights the stop button.
     */
    private void stopTestMode(String rx) {
        if (TextUtils.equals("Off", rx)) {
            startMode = false;
            testMode = false;
            setDefaultBackground();
            mBinding.stopBtn.setBackground(getResources().getDrawable(R.drawable.button_state2));
        }
    }

    /**
     * A "Reset" reply sets the mode to "NOTHING" and zeroes the values, both locally and in the
     * cached device. The screen is not redrawn, but confirm and the watchers now treat the mode as
     * unselected.
     */
    private void resetDevice(String rx) {
        if (TextUtils.equals("Reset", rx)) {
            plantOrFishOrShrimp = "NOTHING";
            tdsValue = 0;
            capacityValue = 0;

            device.setAquatic(plantOrFishOrShrimp);
            device.setTds(tdsValue);
            device.setCapacity(capacityValue);
        }
    }

    /**
     * Returns the on, stop and test buttons to their idle look before one of them is highlighted.
     */
    private void setDefaultBackground() {
        mBinding.onBtn.setBackground(getResources().getDrawable(R.drawable.button_state1));
        mBinding.stopBtn.setBackground(getResources().getDrawable(R.drawable.button_state1));
        mBinding.testBtn.setBackground(getResources().getDrawable(R.drawable.button_state1));
    }

    /**
     * Returns the three mode buttons and their labels to the unselected look before one is
     * highlighted.
     */
    private void setButtonsDefaultBackground() {
        mBinding.plant.setBackground(getResources().getDrawable(R.drawable.default_button));
        mBinding.plantTv.setTextColor(Color.WHITE);
        mBinding.fish.setBackground(getResources().getDrawable(R.drawable.default_button));
        mBinding.fishTv.setTextColor(Color.WHITE);
        mBinding.shrimp.setBackground(getResources().getDrawable(R.drawable.default_button));
        mBinding.shrimpTv.setTextColor(Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        // Closes the link before leaving and reports RESULT_OK to the caller.
        if (readWriteThread != null) readWriteThread.cancel();
        setResult(RESULT_OK);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen may also go by rotation or the system; the link goes with it.
        if (readWriteThread != null) readWriteThread.cancel();
    }

    /**
     * Owns the connected socket. run polls it and posts what it reads to handler. write sends from
     * the caller's thread, which in this activity is always the main thread. cancel closes the
     * socket.
     */
    private class ReadWriteThread extends Thread {
        private final BluetoothSocket newSocket;
        private final InputStream inStream;
        private final OutputStream outStream;

        public ReadWriteThread(BluetoothSocket socket) {
            newSocket = socket;
            InputStream in = null;
            OutputStream out = null;

            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                // If either stream cannot be obtained, that stream field stays null.
                e.printStackTrace();
            }
            inStream = in;
            outStream = out;
        }

        public void run() {
            byte[] buffer = new byte[1024];
            int bytes;

            // Polls available() without blocking, and leaves the loop only when a stream call
            // throws an IOException.
            while (true) {
                try {
                    if (inStream.available() != 0) {
                        // The pause lets the rest of the frame arrive, so one chunk more likely
                        // holds a whole frame for validateReceivedData.
                        SystemClock.sleep(100); //Pause and wait for rest of data.
                        bytes = inStream.available(); // How many bytes are ready to be read?
                        // read may return fewer bytes than available reported; only the returned
                        // count is copied below.
                        bytes = inStream.read(buffer, 0, bytes); // Record how many bytes we actually read
                        // A copy is posted because buffer is reused by the next read while the
                        // message waits for the main thread.
                        handler.obtainMessage(MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget(); // Send a copy of the obtained bytes to the UI activity
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        /* Send a string to other device */
        public void write(String input) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = input.getBytes(); //converts entered String into bytes
            try {
                outStream.write(bytes);
            } catch (IOException e) {
                // Runs on the main thread here, so the Toast can be shown directly. Setting fail
                // makes every button report that the phone is not connected.
                Toast.makeText(ConfigNanoPlusActivity.this, "Sending failed.", Toast.LENGTH_SHORT).show();
                fail = true;
            }
        }

        /* Call this from the main activity to shutdown the connection */
        public void cancel() {
            // Closing the socket is what stops run, since its loop exits only on an IOException
            // from the stream.
            try {
                newSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
