/*
 * Checks the DAO against a real Room database in Robolectric: an update counts rows only for
 * stored addresses, lookups by address see the change, and a delete removes the row.
 */
package com.ralmeVo.nanoplussterilizer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralmeVo.nanoplussterilizer.AppTest;
import com.ralmeVo.nanoplussterilizer.data.dao.DeviceDao;
import com.ralmeVo.nanoplussterilizer.data.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceDaoTest extends AppTest {

    @Test
    public void updateCountsOnlyStoredDevicesAndIsFoundByAddress() {
        DeviceDao dao = dao();
        Device device = device(ADDRESS, NAME, "P", 80, 120);

        // Nothing is stored yet, so update changes 0 rows and nothing is inserted.
        assertEquals(0, dao.update(device));
        assertNull(dao.findDeviceWithAddress(ADDRESS));

        dao.insert(device);
        device.setAquatic("S");
        device.setTds(60);
        // After the insert the same address matches one row, so the count is 1.
        assertEquals(1, dao.update(device));
        Device stored = dao.findDeviceWithAddress(ADDRESS);
        assertEquals("S", stored.getAquatic());
        assertEquals(60, stored.getTds());
        // Capacity keeps 120 because update writes every field of the object, and capacity was
        // never changed on it.
        assertEquals(120, stored.getCapacity());

        // Delete matches on the primary key, so only this address goes.
        dao.delete(device);
        assertNull(dao.findDeviceWithAddress(ADDRESS));
    }
}
