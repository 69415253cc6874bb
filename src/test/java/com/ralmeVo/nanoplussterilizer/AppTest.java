package com.ralmeVo.nanoplussterilizer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ralmeVo.nanoplussterilizer.data.DeviceDatabase;
import com.ralmeVo.nanoplussterilizer.data.dao.DeviceDao;
import com.ralmeVo.nanoplussterilizer.data.model.Device;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * What the app's tests share: the application, Room, the runtime permissions and a fresh database
 * for every test (the app keeps one database for its whole life).
 */
public abstract class AppTest {

    protected static final String ADDRESS = "C4:4F:33:6A:10:01";
    protected static final String NAME = "NANO PLUS 10";

    protected Application application() {
        return RuntimeEnvironment.getApplication();
    }

    protected DeviceDao dao() {
        return DeviceDatabase.getDatabase(application()).deviceDao();
    }

    protected static Device device(String address, String name, String aquatic, int tds, int capacity) {
        Device device = new Device();
        device.setDeviceAddress(address);
        device.setDeviceName(name);
        device.setAquatic(aquatic);
        device.setTds(tds);
        device.setCapacity(capacity);
        return device;
    }

    protected void grantBluetoothPermissions() {
        shadowOf(application()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Robolectric drops the database files after each test; the next test opens a new database.
     * Closing it here could wait for Room's own threads, which may still be opening it.
     */
    @After
    public void forgetDatabase() throws Exception {
        Field instance = DeviceDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
