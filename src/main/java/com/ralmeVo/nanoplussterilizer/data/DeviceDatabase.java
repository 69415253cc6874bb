/*
 * Declares the Room database that stores sterilizers in one table and gives out a single
 * process-wide instance with its DAO. The first call to getDatabase builds it from the application
 * context, and later calls return the same object. The shared pool of four threads is the place
 * offered for writes.
 */
package com.ralmeVo.nanoplussterilizer.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralmeVo.nanoplussterilizer.data.dao.DeviceDao;
import com.ralmeVo.nanoplussterilizer.data.model.Device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {Device.class}, version = 1, exportSchema = false)
public abstract class DeviceDatabase extends RoomDatabase {

    public abstract DeviceDao deviceDao();

    private static volatile DeviceDatabase INSTANCE;
    // Public and static, so every user of the database shares these four threads; nothing here
    // shuts them down.
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);

    /**
     * One database for the whole app. Reads and updates run on the main thread, so the builder
     * allows it.
     */
    public static DeviceDatabase getDatabase(final Context context) {
        // First check skips the lock once the database exists; the second check inside the lock
        // keeps two threads that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (DeviceDatabase.class) {
                if (INSTANCE == null) {
                    // Built from the application context, so the database does not keep an
                    // Activity alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            DeviceDatabase.class, "device_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
