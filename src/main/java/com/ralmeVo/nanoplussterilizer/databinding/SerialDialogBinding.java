/*
 * Binds the serial_dialog layout: a text view, an edit text with a LinearLayout container, and ok
 * and cancel buttons. inflate creates the tree and passes it to bind, which resolves the five
 * children in order and builds the binding only if all are present. The binding holds only view
 * references; reading the edit text and reacting to the buttons is left to whoever holds it.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeVo.nanoplussterilizer.R;

public final class SerialDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button serialCancelBtn;

  @NonNull
  public final EditText serialEditText;

  /**
   * Looked up by its own id under the root, just like serialEditText, so the edit text field does
   * not depend on this container field.
   */
  @NonNull
  public final LinearLayout serialEditTextContainer;

  @NonNull
  public final Button serialOkBtn;

  @NonNull
  public final TextView serialTextView;

  private SerialDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button serialCancelBtn,
      @NonNull EditText serialEditText, @NonNull LinearLayout serialEditTextContainer,
      @NonNull Button serialOkBtn, @NonNull TextView serialTextView) {
    this.rootView = rootView;
    this.serialCancelBtn = serialCancelBtn;
    this.serialEditText = serialEditText;
    this.serialEditTextContainer = serialEditTextContainer;
    this.serialOkBtn = serialOkBtn;
    this.serialTextView = serialTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching by the inflater, and parent only shapes layout params; attachToParent true
    // therefore needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.serial_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // For example, if only serial_ok_btn is missing, the first three lookups succeed, id is then
    // set to R.id.serial_ok_btn, the null check breaks out, and the message names that id.
    missingId: {
      id = R.id.serial_cancel_btn;
      Button serialCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (serialCancelBtn == null) {
        break missingId;
      }

      id = R.id.serial_edit_text;
      EditText serialEditText = ViewBindings.findChildViewById(rootView, id);
      if (serialEditText == null) {
        break missingId;
      }

      id = R.id.serial_edit_text_container;
      LinearLayout serialEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (serialEditTextContainer == null) {
        break missingId;
      }

      id = R.id.serial_ok_btn;
      Button serialOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (serialOkBtn == null) {
        break missingId;
      }

      id = R.id.serial_text_view;
      TextView serialTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialTextView == null) {
        break missingId;
      }

      return new SerialDialogBinding((RelativeLayout) rootView, serialCancelBtn, serialEditText,
          serialEditTextContainer, serialOkBtn, serialTextView);
    }
    // The resource name is resolved only on this failure path, giving a readable
    // package:type/entry name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
