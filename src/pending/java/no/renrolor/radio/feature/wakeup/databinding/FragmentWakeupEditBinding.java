/*
 * Gives typed access to the alarm editing screen's views: a channel picker button, a day selector,
 * a save button, a time picker and a toolbar, all under a ConstraintLayout root. The inflate
 * overloads inflate the layout without attaching, add it to the parent only on request and pass
 * the new root to bind. bind resolves the five ids in a fixed order, stops at the first absent one
 * and reports it by resource name in a NullPointerException. Otherwise it casts the root and
 * stores all references in final fields.
 */
package no.renrolor.radio.feature.wakeup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.wakeup.R;
import no.renrolor.radio.feature.wakeup.edit.view.WakeupChannelPickerButton;
import no.renrolor.radio.feature.wakeup.edit.view.WakeupDaySelector;

public final class FragmentWakeupEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the custom picker type, so the layout must use that class for this id; otherwise
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final WakeupChannelPickerButton buttonPickChannel;

  @NonNull
  public final WakeupDaySelector daySelector;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TimePicker timepickerAlarm;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes arguments already checked against null.
   */
  private FragmentWakeupEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull WakeupChannelPickerButton buttonPickChannel,
      @NonNull WakeupDaySelector daySelector, @NonNull Button saveButton,
      @NonNull TimePicker timepickerAlarm, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonPickChannel = buttonPickChannel;
    this.daySelector = daySelector;
    this.saveButton = saveButton;
    this.timepickerAlarm = timepickerAlarm;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWakeupEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWakeupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after a detached inflate keeps root as the inflated view, which bind
    // needs, while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_wakeup_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWakeupEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order fixes which id is reported when several are absent. With both daySelector
    // and toolbar gone, the message names daySelector because it is checked second and the block
    // exits there.
    missingId: {
      id = R.id.buttonPickChannel;
      WakeupChannelPickerButton buttonPickChannel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickChannel == null) {
        break missingId;
      }

      id = R.id.daySelector;
      WakeupDaySelector daySelector = ViewBindings.findChildViewById(rootView, id);
      if (daySelector == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.timepickerAlarm;
      TimePicker timepickerAlarm = ViewBindings.findChildViewById(rootView, id);
      if (timepickerAlarm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentWakeupEditBinding((ConstraintLayout) rootView, buttonPickChannel,
          daySelector, saveButton, timepickerAlarm, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
