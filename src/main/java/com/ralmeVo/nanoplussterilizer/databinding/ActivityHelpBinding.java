/*
 * Binds the help layout by hand: inflate builds the view tree and bind looks up the back button,
 * web view and progress bar by id, building the binding only when all three are present. The root
 * is cast to ConstraintLayout, so bind suits only views whose root is that type.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeVo.nanoplussterilizer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton back;

  @NonNull
  public final WebView helpWeb;

  @NonNull
  public final ProgressBar progress;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton back, @NonNull WebView helpWeb,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.back = back;
    this.helpWeb = helpWeb;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply, then adds the view
    // below; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup breaks out of this block with id still set to that view's id, which the
    // error below turns into a resource name.
    missingId: {
      id = R.id.back;
      FloatingActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.help_web;
      WebView helpWeb = ViewBindings.findChildViewById(rootView, id);
      if (helpWeb == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityHelpBinding((ConstraintLayout) rootView, back, helpWeb, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only the progress bar is absent, the message ends with the resource name for
    // R.id.progress.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
