/*
 * Binds the exit_app_dialog layout, exposing a message text and two buttons named yes and no.
 * inflate builds the view tree and passes it to bind, which looks up the text, then the no button,
 * then the yes button, and runs the constructor only once all three exist. The class sets no
 * listeners; callers act on the views through the public fields.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeVo.nanoplussterilizer.R;

public final class ExitAppDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exitAppTextView;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button yesBtn;

  private ExitAppDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView exitAppTextView,
      @NonNull Button noBtn, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.exitAppTextView = exitAppTextView;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here and parent serves only for layout params; attaching is done
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exit_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitAppDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A break leaves this block with id set to the lookup that failed, so the message below names
    // the first missing view in lookup order.
    missingId: {
      id = R.id.exit_app_text_view;
      TextView exitAppTextView = ViewBindings.findChildViewById(rootView, id);
      if (exitAppTextView == null) {
        break missingId;
      }

      id = R.id.no_btn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with any other root type throws
      // ClassCastException here.
      return new ExitAppDialogBinding((RelativeLayout) rootView, exitAppTextView, noBtn, yesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
