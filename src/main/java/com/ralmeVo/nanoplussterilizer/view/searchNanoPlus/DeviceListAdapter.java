/*
 * RecyclerView adapter over a list of Device records that shows each row's name, TDS, capacity and
 * an icon chosen by aquatic code. addDeviceList replaces the whole list, while addDevice appends
 * one entry, and callers use checkDuplicateDevice to skip addresses already shown. Row taps go to
 * an OnDeviceListClickListener, which must be set before any view holder is created. A remove tap
 * reports only the position, and the listener then takes the row out through removeDeviceFromList.
 */
package com.ralmeVo.nanoplussterilizer.view.searchNanoPlus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmeVo.nanoplussterilizer.R;
import com.ralmeVo.nanoplussterilizer.data.model.Device;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder>{

    private static final Comparator<ScanResult> SORTING_COMPARATOR = (lhs, rhs) ->
            lhs.getBleDevice().getMacAddress().compareTo(rhs.getBleDevice().getMacAddress());


    /**
     * The adapter's own list; addDeviceList copies elements into it rather than keeping the
     * caller's list.
     */
    private List<Device> deviceList;
    private Context context;
    private OnDeviceListClickListener listener;

    public DeviceListAdapter(Context context){
        this.context = context;
        deviceList = new ArrayList<>();
    }

    /**
     * Clearing before adding means an empty newList empties the view; notifyDataSetChanged then
     * redraws every row.
     */
    public void addDeviceList(List<Device> newList){
        deviceList.clear();
        deviceList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addDevice(Device device){
        deviceList.add(device);
        // The new entry is always last, so only that index is announced.
        notifyItemInserted(deviceList.size() - 1);
    }

    /**
     * Linear scan of every row; rows with a null address never match, and a null argument matches
     * nothing, since equals returns false for null.
     */
    public boolean checkDuplicateDevice(String address){
        for(Device device : deviceList){
            if(device.getDeviceAddress() != null) {
                if(device.getDeviceAddress().equals(address))
                    return true;
            }
        }
        return false;
    }

    public void setListener(OnDeviceListClickListener listener){
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row title is the device's toString, not getDeviceName.
        holder.deviceName.setText(deviceList.get(position).toString());
        holder.tds.setText(String.valueOf(deviceList.get(position).getTds()));
        holder.capacity.setText(String.valueOf(deviceList.get(position).getCapacity()));

        // A null aquatic code shows the ic_new drawable, which keeps the switch below from
        // receiving null.
        if(deviceList.get(position).getAquatic() == null){
            holder.aquaticIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new));
        }else {
            String aquaType = deviceList.get(position).getAquatic();

            // The cases use the same letters as AquariumType; any other non-null code falls to the
            // settings icon.
            switch (aquaType){
                case "P":
                    holder.aquaticIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_plant));
                    break;
                case "S":
                    holder.aquaticIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_shrimp));
                    break;
                case "F":
                    holder.aquaticIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fish));
                    break;
                default:
                    holder.aquaticIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_settings));
                    break;
            }
        }
    }

    /**
     * position must be a current index, or remove throws; only that row is animated out.
     */
    public void removeDeviceFromList(int position){
        deviceList.remove(position);
        notifyItemRemoved(position);
    }



    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Inner class, so it reads the adapter's listener and deviceList directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName, tds, capacity;
        ImageView aquaticIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.deviceName);
            aquaticIcon = itemView.findViewById(R.id.image);
            tds = itemView.findViewById(R.id.tds);
            capacity = itemView.findViewById(R.id.capacity);

            // Click handlers are attached only if a listener was set before this holder was
            // created. Calling setListener later does not reach existing holders.
            if(listener != null){
                // The position is read at click time, so the row maps to its current index even
                // after inserts or removals. A row being removed has no position and ignores taps.
                itemView.findViewById(R.id.select_device_place_holder).setOnClickListener(view -> {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reports the selected row's name and address; the address may be null, so
                    // receivers must check it.
                    listener.onDeviceSelected(deviceList.get(getAdapterPosition()).getDeviceName(), deviceList.get(getAdapterPosition()).getDeviceAddress());
                });

                itemView.findViewById(R.id.remove_device).setOnClickListener(view -> {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onDeviceRemove(getAdapterPosition(), deviceList.get(getAdapterPosition()));
                });
            }
        }
    }

    /**
     * onDeviceRemove receives an adapter position. The receiver must remove the row itself through
     * removeDeviceFromList.
     */
    public interface OnDeviceListClickListener {
        void onDeviceSelected(String deviceName, String address);

        void onDeviceRemove(int position, Device device);
    }
}
