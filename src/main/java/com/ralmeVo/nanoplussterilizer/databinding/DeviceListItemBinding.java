/*
 * Binds the device_list_item layout: a device name, an image, capacity and tds values each with a
 * title view, a remove icon and a placeholder view. inflate builds the item and hands it to bind,
 * which resolves all eight children in a fixed order and builds the binding only when every one is
 * found. The fields are final, so each binding stays tied to the one item view it was made from.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeVo.nanoplussterilizer.R;

public final class DeviceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final TextView capacityTitle;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView removeDevice;

  /**
   * Typed as a plain View, so bind accepts any kind of view under this id and needs no narrower
   * type.
   */
  @NonNull
  public final View selectDevicePlaceHolder;

  @NonNull
  public final TextView tds;

  @NonNull
  public final TextView tdsTitle;

  /**
   * Private, so instances come only through bind, after every child has been checked to be
   * non-null.
   */
  private DeviceListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView capacity,
      @NonNull TextView capacityTitle, @NonNull TextView deviceName, @NonNull ImageView image,
      @NonNull ImageView removeDevice, @NonNull View selectDevicePlaceHolder,
      @NonNull TextView tds, @NonNull TextView tdsTitle) {
    this.rootView = rootView;
    this.capacity = capacity;
    this.capacityTitle = capacityTitle;
    this.deviceName = deviceName;
    this.image = image;
    this.removeDevice = removeDevice;
    this.selectDevicePlaceHolder = selectDevicePlaceHolder;
    this.tds = tds;
    this.tdsTitle = tdsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, and parent only shapes the layout params; attaching
    // happens below on request, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // For example, if image and tds were both missing, id holds R.id.image when the first break
    // happens, so the message names image, and tds goes unreported until image is present.
    missingId: {
      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacity_title;
      TextView capacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (capacityTitle == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remove_device;
      ImageView removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }

      id = R.id.select_device_place_holder;
      View selectDevicePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectDevicePlaceHolder == null) {
        break missingId;
      }

      id = R.id.tds;
      TextView tds = ViewBindings.findChildViewById(rootView, id);
      if (tds == null) {
        break missingId;
      }

      id = R.id.tds_title;
      TextView tdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tdsTitle == null) {
        break missingId;
      }

      return new DeviceListItemBinding((RelativeLayout) rootView, capacity, capacityTitle,
          deviceName, image, removeDevice, selectDevicePlaceHolder, tds, tdsTitle);
    }
    // getResourceName turns the integer id into a readable package:type/entry name, and it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
