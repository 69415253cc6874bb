/*
 * Declares the typed handle for the config screen layout: public final fields hold its views, and
 * five bindable values (a TDS hint and its visibility flag, a capacity hint, a mode-selected flag
 * and a bottom-disable flag) have getters here while their setters are left to the concrete
 * binding. The static inflate and bind methods pass the layout resource and a binding component to
 * the data binding library, which builds that concrete binding. The concrete class then writes the
 * bindable values into the views whenever its bindings run.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralmeVo.nanoplussterilizer.R;

public abstract class ActivityConfigNanoPlusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final EditText capacity;

  @NonNull
  public final TextView capacityError;

  @NonNull
  public final LinearLayout capacityLayout;

  @NonNull
  public final TextView capacityMsg;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final ImageView fish;

  @NonNull
  public final TextView fishTv;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView modeTextView;

  @NonNull
  public final Button onBtn;

  @NonNull
  public final ImageView plant;

  @NonNull
  public final TextView plantTv;

  @NonNull
  public final ImageView shrimp;

  @NonNull
  public final TextView shrimpTv;

  @NonNull
  public final Button stopBtn;

  @NonNull
  public final EditText tds;

  @NonNull
  public final TextView tdsError;

  @NonNull
  public final TextView tdsHint;

  @NonNull
  public final LinearLayout tdsLayout;

  @NonNull
  public final TextView tdsMsg;

  @NonNull
  public final LinearLayout temp;

  @NonNull
  public final Button testBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The five bindable fields start as null or false and change only through the abstract setters,
   * so each getter returns the last value set.
   */
  @Bindable
  protected String mTdsHint;

  @Bindable
  protected boolean mTdsHintVisibility;

  @Bindable
  protected String mCapacityHint;

  @Bindable
  protected boolean mModeSelected;

  @Bindable
  protected boolean mDisableBottom;

  /**
   * The views arrive already found in the layout; _localFieldCount, the number of observable
   * objects watched, goes unchanged to the base class along with the component and root.
   */
  protected ActivityConfigNanoPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsLayout, EditText capacity, TextView capacityError,
      LinearLayout capacityLayout, TextView capacityMsg, Button confirmBtn, ImageView errorImg,
      ImageView fish, TextView fishTv, View line1, View line2, TextView modeTextView, Button onBtn,
      ImageView plant, TextView plantTv, ImageView shrimp, TextView shrimpTv, Button stopBtn,
      EditText tds, TextView tdsError, TextView tdsHint, LinearLayout tdsLayout, TextView tdsMsg,
      LinearLayout temp, Button testBtn, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.capacity = capacity;
    this.capacityError = capacityError;
    this.capacityLayout = capacityLayout;
    this.capacityMsg = capacityMsg;
    this.confirmBtn = confirmBtn;
    this.errorImg = errorImg;
    this.fish = fish;
    this.fishTv = fishTv;
    this.line1 = line1;
    this.line2 = line2;
    this.modeTextView = modeTextView;
    this.onBtn = onBtn;
    this.plant = plant;
    this.plantTv = plantTv;
    this.shrimp = shrimp;
    this.shrimpTv = shrimpTv;
    this.stopBtn = stopBtn;
    this.tds = tds;
    this.tdsError = tdsError;
    this.tdsHint = tdsHint;
    this.tdsLayout = tdsLayout;
    this.tdsMsg = tdsMsg;
    this.temp = temp;
    this.testBtn = testBtn;
    this.toolbar = toolbar;
  }

  public String getTdsHint() {
    return mTdsHint;
  }

  public boolean getTdsHintVisibility() {
    return mTdsHintVisibility;
  }

  public String getCapacityHint() {
    return mCapacityHint;
  }

  public boolean getModeSelected() {
    return mModeSelected;
  }

  public boolean getDisableBottom() {
    return mDisableBottom;
  }

  /**
   * Setters are abstract so the concrete binding decides how each new value is recorded and when
   * it reaches the views.
   */
  public abstract void setTdsHint(@Nullable String TdsHint);

  public abstract void setTdsHintVisibility(boolean TdsHintVisibility);

  public abstract void setCapacityHint(@Nullable String CapacityHint);

  public abstract void setModeSelected(boolean ModeSelected);

  public abstract void setDisableBottom(boolean DisableBottom);

  @NonNull
  public static ActivityConfigNanoPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigNanoPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the config layout and returns its concrete binding, cast to this type;
    // component may be null.
    return ViewDataBinding.<ActivityConfigNanoPlusBinding>inflateInternal(inflater, R.layout.activity_config_nano_plus, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigNanoPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the returned root view to the
    // screen itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigNanoPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConfigNanoPlusBinding>inflateInternal(inflater, R.layout.activity_config_nano_plus, null, false, component);
  }

  public static ActivityConfigNanoPlusBinding bind(@NonNull View view) {
    // For a view already inflated from the config layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigNanoPlusBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, so the view is expected
    // to come from the config layout.
    return (ActivityConfigNanoPlusBinding)bind(component, view, R.layout.activity_config_nano_plus);
  }
}
