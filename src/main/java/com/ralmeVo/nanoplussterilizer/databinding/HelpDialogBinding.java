/*
 * Binds the help_dialog layout, whose LinearLayout root holds a single button. With only one
 * lookup, bind checks that result directly instead of using a labeled block, and throws naming the
 * help id if the button is absent.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeVo.nanoplussterilizer.R;

public final class HelpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button help;

  private HelpDialogBinding(@NonNull LinearLayout rootView, @NonNull Button help) {
    this.rootView = rootView;
    this.help = help;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and parent only supplies layout params; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogBinding bind(@NonNull View rootView) {
    Button help = ViewBindings.findChildViewById(rootView, R.id.help);
    if (help == null) {
      String missingId = rootView.getResources().getResourceName(R.id.help);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast requires the layout's root to be a LinearLayout, unlike the other dialogs bound
    // here.
    return new HelpDialogBinding((LinearLayout) rootView, help);
  }
}
