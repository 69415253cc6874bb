/*
 * Binds the device search layout: bind looks up the device list, pairing progress card, scan
 * button and toolbar by id in that order and returns a binding holding them with the
 * ConstraintLayout root. The inflate overloads first build the view tree from the layout resource.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeVo.nanoplussterilizer.R;

public final class ActivitySearchNanoPlusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final CardView pairDeviceProgress;

  @NonNull
  public final Button scan;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchNanoPlusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull CardView pairDeviceProgress, @NonNull Button scan,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.pairDeviceProgress = pairDeviceProgress;
    this.scan = scan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchNanoPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchNanoPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_nano_plus, parent, false);
    // The view was inflated unattached so the parent's layout params are applied; it is only added
    // here, and a null parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchNanoPlusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first view not found, leaving its id for the error; later views are not
    // checked.
    missingId: {
      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.pair_device_progress;
      CardView pairDeviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (pairDeviceProgress == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySearchNanoPlusBinding((ConstraintLayout) rootView, deviceList,
          pairDeviceProgress, scan, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException naming the missing view's resource, so a layout lacking the scan
    // button fails here, not later on use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
