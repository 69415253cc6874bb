/*
 * ViewModel for the device list screen: it makes its own DeviceRepository from the Application and
 * passes the live device list and deletions through to it.
 */
package com.ralmeVo.nanoplussterilizer.view.searchNanoPlus;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.ralmeVo.nanoplussterilizer.data.repository.DeviceRepository;

import java.util.List;

public class SearchNanoPlusViewModel extends AndroidViewModel {

    private final DeviceRepository repository;

    public SearchNanoPlusViewModel(Application application) {
        super(application);
        // Uses the Application, not an Activity, so the repository outlives configuration changes
        // along with the ViewModel.
        repository = new DeviceRepository(application);
    }

    public LiveData<List<Device>> getAllDevices() {
        return repository.getAllDevices();
    }

    public void deleteDevice(Device device) {
        repository.deleteDevice(device);
    }
}
