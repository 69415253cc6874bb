/*
 * Binds the change-mode dialog layout: bind finds the message text and the no and yes buttons by
 * id and, only if all three exist, wraps them with the RelativeLayout root. inflate builds the
 * view tree from the layout first.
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

public final class ChangeModeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeModeTextView;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button yesBtn;

  private ChangeModeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeModeTextView, @NonNull Button noBtn, @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.changeModeTextView = changeModeTextView;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent layout params apply, then added if asked; a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.change_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeModeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id naming it; the checks run in the order text, no button,
    // yes button, so only the first gap is reported.
    missingId: {
      id = R.id.change_mode_text_view;
      TextView changeModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeModeTextView == null) {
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

      // The cast assumes the dialog layout's root is a RelativeLayout; another root type throws
      // ClassCastException.
      return new ChangeModeDialogBinding((RelativeLayout) rootView, changeModeTextView, noBtn,
          yesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
