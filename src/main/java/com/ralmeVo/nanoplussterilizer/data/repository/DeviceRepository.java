/*
 * Gives callers one place to reach the device table: the constructor gets the DAO from the shared
 * database and fetches the alphabetized list once as LiveData, so getAllDevices hands every caller
 * that same observable query.
 */
package com.ralmeVo.nanoplussterilizer.data.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ralmeVo.nanoplussterilizer.data.DeviceDatabase;
import com.ralmeVo.nanoplussterilizer.data.dao.DeviceDao;
import com.ralmeVo.nanoplussterilizer.data.model.Device;

import java.util.List;

public class DeviceRepository
{
    private DeviceDao deviceDao;
    private LiveData<List<Device>> mAllDevices;

    public DeviceRepository(Application application) {
        DeviceDatabase db = DeviceDatabase.getDatabase(application);
        deviceDao = db.deviceDao();
        mAllDevices = deviceDao.getAlphabetizedDevices();
    }

    public LiveData<List<Device>> getAllDevices() {
        return mAllDevices;
    }

    public void insert(Device device) {
        // Insert is handed to the database's write executor and returns nothing, while update,
        // lookup and delete below run the DAO on the caller's own thread.
        DeviceDatabase.databaseWriteExecutor.execute(() -> {
            deviceDao.insert(device);
        });
    }

    public int update(Device device) {
        return deviceDao.update(device);
    }

    public Device findDeviceWithAddress(String address)
    {
        return deviceDao.findDeviceWithAddress(address);
    }

    public void deleteDevice(Device selectedDevice)
    {
        deviceDao.delete(selectedDevice);
    }
}
