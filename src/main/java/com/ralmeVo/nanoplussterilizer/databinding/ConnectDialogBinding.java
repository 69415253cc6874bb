/*
 * Binds the connect dialog layout, which exposes only its LinearLayout root; inflate builds the
 * view tree and bind wraps the root.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralmeVo.nanoplussterilizer.R;

import java.util.Objects;

public final class ConnectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ConnectDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_dialog, parent, false);
    // The root is inflated unattached and added only on request, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDialogBinding bind(@NonNull View rootView) {
    // With no child views to find, the only checks are that the root is non-null, failing with a
    // NullPointerException labelled rootView, and that it is a LinearLayout, else the cast throws.
    Objects.requireNonNull(rootView, "rootView");
    return new ConnectDialogBinding((LinearLayout) rootView);
  }
}
