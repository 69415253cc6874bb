/*
 * Room DAO over the device table: a live, name-sorted list for the screens plus single-row insert,
 * update, lookup and delete keyed by the Bluetooth address.
 */
package com.ralmeVo.nanoplussterilizer.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralmeVo.nanoplussterilizer.data.model.Device;

import java.util.List;

@Dao
public interface DeviceDao {

    /**
     * Room reruns this query and emits a new list whenever the table changes.
     */
    @Query("SELECT * FROM device_table ORDER BY deviceName ASC")
    LiveData<List<Device>> getAlphabetizedDevices();

    /**
     * A second insert with the same address replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Device device);

    /**
     * Returns the number of rows changed: 0 when no stored device has this address.
     */
    @Update
    int update(Device device);

    /**
     * Returns null when no row has this address.
     */
    @Query("SELECT * FROM device_table WHERE deviceAddress = :address")
    Device findDeviceWithAddress(String address);

    @Delete
    void delete(Device device);
}
