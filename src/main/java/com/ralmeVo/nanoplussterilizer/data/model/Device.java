/*
 * Room entity for one sterilizer: its address is the primary key, and it holds name, serial, mode
 * code, TDS and capacity. A scan result fills only address and name, leaving serial and mode null
 * and both numbers 0. Its text form is the name, so list adapters that call toString show the
 * name.
 */
package com.ralmeVo.nanoplussterilizer.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.polidea.rxandroidble2.scan.ScanResult;

/**
 * A stored sterilizer, keyed by its Bluetooth address. aquatic holds the AquariumType code ("P",
 * "F" or "S"), "" after a device reset, or null for a device never configured.
 */
@Entity(tableName = "device_table")
public class Device {

    @PrimaryKey
    @NonNull
    private String deviceAddress = "";
    private String deviceName;
    private String serialNo;
    private String aquatic;
    private int tds;
    private int capacity;

    /**
     * Copies only the MAC address and advertised name; serialNo and aquatic stay null and tds and
     * capacity stay 0, which marks the device as never configured.
     */
    public static Device getDeviceFromScanResult(ScanResult scanResult) {
        Device device = new Device();
        device.setDeviceAddress(scanResult.getBleDevice().getMacAddress());
        device.setDeviceName(scanResult.getBleDevice().getName());
        return device;
    }

    @NonNull
    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(@NonNull String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getAquatic() {
        return aquatic;
    }

    public void setAquatic(String aquatic) {
        this.aquatic = aquatic;
    }

    public int getTds() {
        return tds;
    }

    public void setTds(int tds) {
        this.tds = tds;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public String toString() {
        // Returns null if the scan result carried no name.
        return deviceName;
    }
}
