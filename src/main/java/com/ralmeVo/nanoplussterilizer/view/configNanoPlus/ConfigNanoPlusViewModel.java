/*
 * Holds one device record for a configuration screen to edit and persist. The constructor looks
 * the record up by address in DeviceRepository. Callers read it with getSelectedDevice and may
 * swap it with setSelectedDevice. They then write it back with updateDevice, which returns the
 * repository's int result, or with saveDevice, which inserts it. The nested Factory carries the
 * application and address, so ViewModelProvider can build a view model that takes constructor
 * arguments.
 */
package com.ralmeVo.nanoplussterilizer.view.configNanoPlus;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.ralmeVo.nanoplussterilizer.data.repository.DeviceRepository;

public class ConfigNanoPlusViewModel extends AndroidViewModel {

    private final DeviceRepository repository;
    private Device selectedDevice;
    private String macAddress;

    public ConfigNanoPlusViewModel(Application application, String macAddress) {
        super(application);

        repository = new DeviceRepository(application);
        // The lookup runs synchronously inside the constructor, so it happens on whichever thread
        // first asks the provider for this view model.
        selectedDevice = repository.findDeviceWithAddress(macAddress);
        this.macAddress = macAddress;
    }

    public int updateDevice(){
        return repository.update(selectedDevice);
    }

    public Device getSelectedDevice(){
        return selectedDevice;
    }

    public void setSelectedDevice(Device device){
        selectedDevice = device;
    }

    public String getMacAddress(){return macAddress;}

    /**
     * Inserts rather than updates, for a record not yet stored; updateDevice is the path for an
     * existing one.
     */
    public void saveDevice(){
        repository.insert(selectedDevice);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application mApplication;
        private final String macAddress;

        public Factory(Application application, String macAddress) {
            mApplication = application;

            this.macAddress = macAddress;
        }

        /**
         * Ignores modelClass and always builds ConfigNanoPlusViewModel, so this factory must be
         * used only to request that class.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ConfigNanoPlusViewModel(mApplication, macAddress);
        }
    }
}
