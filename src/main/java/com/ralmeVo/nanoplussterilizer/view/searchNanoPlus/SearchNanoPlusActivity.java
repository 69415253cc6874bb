/*
 * Screen that lists stored devices and scans for nearby BLE devices whose advertised name starts
 * with "NANO PLUS", adding new ones to the same list. Stored devices come from the view model's
 * LiveData and replace the list on each emission. A scan runs for five seconds behind a dialog,
 * and a non-null scanDisposable marks a scan in progress. A scan tap without permission sets
 * hasClickedScan and asks for permission, and onRequestPermissionsResult then starts the scan
 * once. Picking a row opens the configuration screen for its address, removing a row asks for
 * confirmation first, and back asks before closing.
 */
package com.ralmeVo.nanoplussterilizer.view.searchNanoPlus;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralmeVo.nanoplussterilizer.NanoPlusApplication;
import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.ralmeVo.nanoplussterilizer.databinding.ActivitySearchNanoPlusBinding;
import com.ralmeVo.nanoplussterilizer.util.BluetoothPermission;
import com.ralmeVo.nanoplussterilizer.util.LocationUtil;
import com.ralmeVo.nanoplussterilizer.util.ScanExceptionHandler;
import com.ralmeVo.nanoplussterilizer.view.configNanoPlus.RxConfigNanoPlusActivity;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SearchNanoPlusActivity extends AppCompatActivity implements DeviceListAdapter.OnDeviceListClickListener{

    private BluetoothAdapter adapter;
    private DeviceListAdapter deviceListAdapter;
    private RxBleClient rxBleClient;
    private Disposable scanDisposable;
    /**
     * Remembers that a scan tap triggered the permission request, so a grant from onResume's
     * request does not start a scan on its own.
     */
    private boolean hasClickedScan;

    private ActivitySearchNanoPlusBinding mBinding;
    private Dialog searchDialog;
    private SearchNanoPlusViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySearchNanoPlusBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());

        // The provider keeps the view model across configuration changes, so the device LiveData
        // is not reloaded on rotation.
        mViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(this.getApplication()))
                .get(SearchNanoPlusViewModel.class);

        setupToolbar();
        rxBleClient = NanoPlusApplication.getRxBleClient(this);

        // Null when the device has no Bluetooth, which onResume handles by finishing.
        adapter = BluetoothAdapter.getDefaultAdapter();

        // initRecyclerView must run before observeDeviceList, because the observer writes into
        // deviceListAdapter.
        initScanDialog();
        initRecyclerView();
        initClickListener();
        observeDeviceList();
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);
    }

    private void observeDeviceList(){
        // Each emission replaces the whole list, so scanned rows that were never stored disappear
        // on the next emission.
        mViewModel.getAllDevices().observe(this, devices -> deviceListAdapter.addDeviceList(devices));
    }

    private void initScanDialog(){
        searchDialog = new Dialog(this);
        // The root is passed only for layout parameters; the view is not attached to it.
        View view = getLayoutInflater().inflate(R.layout.device_list_dialog, mBinding.getRoot(), false);
        searchDialog.setContentView(view);

        ((Animatable) ((ImageView) view.findViewById(R.id.seek_fwd)).getDrawable()).start();

        // Cancelling the dialog with back or an outside tap stops the scan through dispose.
        searchDialog.setOnCancelListener(dialogInterface -> dispose());
    }

    private void initClickListener(){
        mBinding.scan.setOnClickListener(view -> {
            // Disposing a running scan first runs its doFinally, which resets scanDisposable and
            // closes the dialog before a new scan opens it again.
            if (isScanning()) scanDisposable.dispose();

            if (BluetoothPermission.isRecommendedPermissionsGranted(rxBleClient)) {
                scanBleDevices();
            } else {
                hasClickedScan = true;
                BluetoothPermission.requestBluetoothPermission(this, rxBleClient);
            }
        });
    }

    private void scanBleDevices(){

        // A false result returns before the dialog is shown or a scan begins.
        if(!LocationUtil.checkLocationStatus(this)) return;

        showScanDialog();
        // The scan ends after 5 seconds, timed on the main thread, so doFinally clears
        // scanDisposable and closes the dialog there on completion, error or dispose. Filters run
        // on the main thread, so the duplicate check sees the adapter's current list. The null
        // name check must stay before startsWith.
        scanDisposable = rxBleClient.scanBleDevices(new ScanSettings.Builder().build(), new ScanFilter.Builder().build())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()))
                .doFinally(this::dispose)
                .filter(rxBleScanResult -> rxBleScanResult.getBleDevice().getName() != null && rxBleScanResult.getBleDevice().getName().startsWith("NANO PLUS"))
                .filter(rxBleScanResult -> !deviceListAdapter.checkDuplicateDevice(rxBleScanResult.getBleDevice().getBluetoothDevice().getAddress()))
                .map(Device::getDeviceFromScanResult)
                .subscribe(
                        res -> {
                            if(res != null) {
                                deviceListAdapter.addDevice(res);
                            }else {
                                if (searchDialog != null) searchDialog.dismiss();
                            }
                        },
                        this::onScanFailure
                );
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Acts only on this screen's request code and a granted qualifying permission; the flag is
        // cleared first so one grant starts exactly one scan.
        if (BluetoothPermission.isRequestBluetoothPermissionGranted(requestCode, permissions, grantResults, rxBleClient)) {
            if (hasClickedScan) {
                hasClickedScan = false;
                scanBleDevices();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving the screen stops the scan. doFinally then resets scanDisposable to null and
        // closes the dialog.
        if (isScanning()) scanDisposable.dispose();
    }

    private void showScanDialog(){
        // A dialog that is already showing is dismissed before show is called again.
        if(searchDialog != null && searchDialog.isShowing()) searchDialog.dismiss();
        searchDialog.show();
    }

    /**
     * Relies on dispose resetting the field to null whenever a scan ends.
     */
    private boolean isScanning(){
        return scanDisposable != null;
    }

    /**
     * Only BleScanException gets a user-facing handler; any other error is only logged.
     */
    private void onScanFailure(Throwable throwable){
        throwable.printStackTrace();

        if (throwable instanceof BleScanException) {
            ScanExceptionHandler.handleException(this, (BleScanException) throwable);
        }
    }

    /**
     * Called from doFinally, the cancel listener and the click path, so it tolerates a null field
     * and a dialog that is already closed.
     */
    private void dispose(){
        if(scanDisposable != null)
            scanDisposable.dispose();

        scanDisposable = null;
        // Whichever way the scan ends, its dialog goes with it.
        if (searchDialog != null) searchDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // No Bluetooth adapter closes the screen. When Bluetooth is off, it asks to enable it if
        // permissions are granted, and otherwise asks for permissions first.
        if(adapter == null){
            Toast.makeText(this, "Bluetooth is not supported", Toast.LENGTH_SHORT).show();
            finish();
        }else if(!adapter.isEnabled()){
            if(BluetoothPermission.isRecommendedPermissionsGranted(rxBleClient)){
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 1);
            }else{
                BluetoothPermission.requestBluetoothPermission(this, rxBleClient);
            }
        }
    }

    private void initRecyclerView(){
        // The listener is set here, before setAdapter, so every view holder is created with click
        // handlers attached.
        deviceListAdapter = new DeviceListAdapter(getApplicationContext());
        deviceListAdapter.setListener(this);

        mBinding.deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.deviceList.setAdapter(deviceListAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the pairing progress that onDeviceSelected showed, so it is gone on return from
        // the configuration screen.
        mBinding.pairDeviceProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceSelected(String deviceName, String deviceAddress) {
        // A row without an address does nothing when tapped.
        if(deviceAddress != null && !TextUtils.isEmpty(deviceAddress)) {
            mBinding.pairDeviceProgress.setVisibility(View.VISIBLE);

            // Request code 3 identifies the configuration screen's result.
            startActivityForResult(RxConfigNanoPlusActivity.startActivityIntent(this, deviceAddress, deviceName), 3);
        }
    }

    @Override
    public void onDeviceRemove(int position, Device device) {

        // The row is removed only after YES, and NO just closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Remove Device...");
        builder.setMessage("Are you sure you want delete this?");
        builder.setIcon(R.drawable.ic_remove);
        // Deletes from storage and from the list, where position is the row and not a database key.
        builder.setPositiveButton("YES", (dialogInterface, which) -> {
            mViewModel.deleteDevice(device);
            deviceListAdapter.removeDeviceFromList(position);
            dialogInterface.cancel();
        });

        builder.setNegativeButton("NO", (dialogInterface, which) -> dialogInterface.cancel());
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so only its two buttons close it; YES finishes the
        // activity without calling super.onBackPressed.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_app_dialog);
        final Button yes = dialog.findViewById(R.id.yes_btn);
        final Button no = dialog.findViewById(R.id.no_btn);
        yes.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        no.setOnClickListener(view -> dialog.dismiss());
        dialog.setCancelable(false);
        dialog.show();
    }
}
