/*
 * Concrete binding for the config screen: it finds the layout's views once, then keeps some of
 * them in step with bindable values through a bit mask of dirty flags guarded by this object's
 * lock. The setters for the TDS hint, its visibility, the bottom-disable flag and mode selection
 * store the value, set that value's bit, notify listeners and request a rebind. executeBindings
 * then takes and clears the mask and updates only the views whose bits are set. invalidateAll sets
 * a bit that every one of those checks also tests.
 */
package com.ralmeVo.nanoplussterilizer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralmeVo.nanoplussterilizer.R;

public class ActivityConfigNanoPlusBindingImpl extends ActivityConfigNanoPlusBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with ids but no binding expression take slots 8 to 26 of the bindings array; slot 0 is
    // the root and slots 1 to 7 are the views whose tags are cleared in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.buttons_layout, 9);
    sViewsWithIds.put(R.id.plant, 10);
    sViewsWithIds.put(R.id.plant_tv, 11);
    sViewsWithIds.put(R.id.fish, 12);
    sViewsWithIds.put(R.id.fish_tv, 13);
    sViewsWithIds.put(R.id.shrimp, 14);
    sViewsWithIds.put(R.id.shrimp_tv, 15);
    sViewsWithIds.put(R.id.line1, 16);
    sViewsWithIds.put(R.id.tds_msg, 17);
    sViewsWithIds.put(R.id.tds_layout, 18);
    sViewsWithIds.put(R.id.tds, 19);
    sViewsWithIds.put(R.id.tds_error, 20);
    sViewsWithIds.put(R.id.line2, 21);
    sViewsWithIds.put(R.id.capacity_msg, 22);
    sViewsWithIds.put(R.id.capacity_layout, 23);
    sViewsWithIds.put(R.id.capacity, 24);
    sViewsWithIds.put(R.id.capacity_error, 25);
    sViewsWithIds.put(R.id.temp, 26);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityConfigNanoPlusBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree into a 27-entry array covering slots 0 to 26, using the id
    // map above for untagged views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ActivityConfigNanoPlusBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: no observable objects are watched, matching onFieldChange returning
    // false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.EditText) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[16]
        , (android.view.View) bindings[21]
        , (android.widget.TextView) bindings[2]
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.Button) bindings[6]
        , (android.widget.EditText) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.Button) bindings[7]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
    // With each bound view held in its field, the marker tags are cleared; setRootTag then links
    // the root view to this binding.
    this.confirmBtn.setTag(null);
    this.errorImg.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.modeTextView.setTag(null);
    this.onBtn.setTag(null);
    this.stopBtn.setTag(null);
    this.tdsHint.setTag(null);
    this.testBtn.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so every bound view gets its initial state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x20 is part of each mask that executeBindings tests, so any
        // bits it replaces are covered anyway.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 1 to 5 are the library's ids for the five variables. The casts to boolean unbox, so null
    // for ids 5, 2 or 3 throws NullPointerException. An unknown id returns false to say the
    // variable is not on this layout.
    if (4 == variableId) {
      setTdsHint((String) variable);
    }
    else if (5 == variableId) {
      setTdsHintVisibility((boolean) variable);
    }
    else if (2 == variableId) {
      setDisableBottom((boolean) variable);
    }
    else if (1 == variableId) {
      setCapacityHint((String) variable);
    }
    else if (3 == variableId) {
      setModeSelected((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTdsHint(@Nullable String TdsHint) {
    this.mTdsHint = TdsHint;
    synchronized(this) {
      // The mask is changed and read only under this lock, so a bit set while executeBindings runs
      // stays set for the next pass instead of being wiped.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setTdsHintVisibility(boolean TdsHintVisibility) {
    this.mTdsHintVisibility = TdsHintVisibility;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setDisableBottom(boolean DisableBottom) {
    this.mDisableBottom = DisableBottom;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setCapacityHint(@Nullable String CapacityHint) {
    this.mCapacityHint = CapacityHint;
  }

  @Override
  public void setModeSelected(boolean ModeSelected) {
    this.mModeSelected = ModeSelected;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Take and clear the pending bits under the lock; the values are read afterwards without it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String TdsHint = mTdsHint;
    boolean TdsHintVisibility = mTdsHintVisibility;
    boolean disableBottom = mDisableBottom;
    boolean modeSelected = mModeSelected;
    // Each mask pairs one value's bit with the 0x20 full-pass bit. Example: after
    // setDisableBottom(true) alone the mask is 0x4, so only flag24 is nonzero and the four buttons
    // get setEnabled(false).
    long flag21 = dirtyFlags & 0x21L;
    long flag22 = dirtyFlags & 0x22L;
    long flag24 = dirtyFlags & 0x24L;
    boolean showEditTextButtonsBottom = false;
    long flag30 = dirtyFlags & 0x30L;
    boolean modeSelectedErrorVisible = false;

    if ((flag24 != 0)) {
      showEditTextButtonsBottom = !disableBottom;
    }
    if ((flag30 != 0)) {
      // The error image gets the inverse of modeSelected while modeTextView gets modeSelected
      // itself, so with modeSelected false the image is passed true.
      modeSelectedErrorVisible = !modeSelected;
    }
    if ((flag24 != 0)) {
      this.confirmBtn.setEnabled(showEditTextButtonsBottom);
      this.onBtn.setEnabled(showEditTextButtonsBottom);
      this.stopBtn.setEnabled(showEditTextButtonsBottom);
      this.testBtn.setEnabled(showEditTextButtonsBottom);
    }
    if ((flag30 != 0)) {
      com.ralmeVo.nanoplussterilizer.view.binding.ViewDataBinding.visibleGone(this.errorImg, modeSelectedErrorVisible);
      com.ralmeVo.nanoplussterilizer.view.binding.ViewDataBinding.visibility(this.modeTextView, modeSelected);
    }
    if ((flag21 != 0)) {
      // Hint text and its visibility have separate bits, so changing one leaves the other view
      // property untouched.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tdsHint, TdsHint);
    }
    if ((flag22 != 0)) {
      com.ralmeVo.nanoplussterilizer.view.binding.ViewDataBinding.visibleGone(this.tdsHint, TdsHintVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): TdsHint
      flag 1 (0x2L): TdsHintVisibility
      flag 2 (0x4L): disableBottom
      flag 4 (0x10L): modeSelected
      flag 5 (0x20L): null
    flag mapping end*/
}
