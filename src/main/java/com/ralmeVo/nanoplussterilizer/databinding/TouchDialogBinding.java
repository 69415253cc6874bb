/*
 * Binds the touch_dialog layout, which exposes no child views, so the binding carries only its
 * RelativeLayout root. bind performs no id lookups; it only rejects a null root and casts it.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralmeVo.nanoplussterilizer.R;

public final class TouchDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TouchDialogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.touch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchDialogBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only thing that rejects a null
    // root, throwing with the message rootView before the cast and constructor run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TouchDialogBinding((RelativeLayout) rootView);
  }
}
