/*
 * Binds the device_list_dialog layout to typed fields, so callers reach its forward image and its
 * title without repeated findViewById calls. An instance comes either from inflate, which builds
 * the layout and hands it to bind, or from bind on a view the caller already holds. bind checks
 * both children and fails fast if either is absent.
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

public final class DeviceListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView seekFwd;

  @NonNull
  public final TextView title;

  private DeviceListDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView seekFwd,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.seekFwd = seekFwd;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, and parent only supplies layout
    // params; attaching happens below when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.device_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any failed lookup jumps out of this labeled block with id still set to the id that failed;
    // lookups run in order, so only the first missing view is named.
    missingId: {
      id = R.id.seek_fwd;
      ImageView seekFwd = ViewBindings.findChildViewById(rootView, id);
      if (seekFwd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, and any other root type throws
      // ClassCastException.
      return new DeviceListDialogBinding((RelativeLayout) rootView, seekFwd, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
