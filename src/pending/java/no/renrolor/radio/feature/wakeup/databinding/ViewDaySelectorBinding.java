/*
 * Binds the day selector layout under a ConstraintLayout root: a guideline, a recurring check box
 * and its description, and seven day buttons, one per weekday. The inflate overloads inflate it
 * detached, add it to the parent only on request and hand the root to bind. bind looks up the ten
 * ids in alphabetical order of their field names rather than calendar order. It stops at the first
 * absent id and throws a NullPointerException naming it; if all are found, it casts the root and
 * fills the final fields through the private constructor.
 */
package no.renrolor.radio.feature.wakeup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.wakeup.R;
import no.renrolor.radio.feature.wakeup.edit.view.WakeupDayButton;

public final class ViewDaySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is a required lookup like every other field, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideWeekdays;

  @NonNull
  public final CheckBox recurringCheckBox;

  @NonNull
  public final TextView recurringDesc;

  /**
   * The day buttons are declared alphabetically, Fri through Wed, not Monday to Sunday. Code that
   * walks the days in calendar order has to pick the fields by name rather than follow declaration
   * order.
   */
  @NonNull
  public final WakeupDayButton toggleFri;

  @NonNull
  public final WakeupDayButton toggleMon;

  @NonNull
  public final WakeupDayButton toggleSat;

  @NonNull
  public final WakeupDayButton toggleSun;

  @NonNull
  public final WakeupDayButton toggleThu;

  @NonNull
  public final WakeupDayButton toggleTue;

  @NonNull
  public final WakeupDayButton toggleWed;

  /**
   * Parameters follow the same alphabetical order as the fields. All seven day buttons share one
   * type, so swapping two of them would still compile.
   */
  private ViewDaySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideWeekdays, @NonNull CheckBox recurringCheckBox,
      @NonNull TextView recurringDesc, @NonNull WakeupDayButton toggleFri,
      @NonNull WakeupDayButton toggleMon, @NonNull WakeupDayButton toggleSat,
      @NonNull WakeupDayButton toggleSun, @NonNull WakeupDayButton toggleThu,
      @NonNull WakeupDayButton toggleTue, @NonNull WakeupDayButton toggleWed) {
    this.rootView = rootView;
    this.guideWeekdays = guideWeekdays;
    this.recurringCheckBox = recurringCheckBox;
    this.recurringDesc = recurringDesc;
    this.toggleFri = toggleFri;
    this.toggleMon = toggleMon;
    this.toggleSat = toggleSat;
    this.toggleSun = toggleSun;
    this.toggleThu = toggleThu;
    this.toggleTue = toggleTue;
    this.toggleWed = toggleWed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the selector's own ConstraintLayout, which the cast in
    // bind expects.
    View root = inflater.inflate(R.layout.view_day_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDaySelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because all seven day buttons share one type, only the id passed to each lookup decides
    // which field a button lands in. For example, the view with R.id.toggleMon becomes toggleMon
    // regardless of where it sits in the layout.
    missingId: {
      id = R.id.guideWeekdays;
      Guideline guideWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (guideWeekdays == null) {
        break missingId;
      }

      id = R.id.recurringCheckBox;
      CheckBox recurringCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (recurringCheckBox == null) {
        break missingId;
      }

      id = R.id.recurringDesc;
      TextView recurringDesc = ViewBindings.findChildViewById(rootView, id);
      if (recurringDesc == null) {
        break missingId;
      }

      id = R.id.toggleFri;
      WakeupDayButton toggleFri = ViewBindings.findChildViewById(rootView, id);
      if (toggleFri == null) {
        break missingId;
      }

      id = R.id.toggleMon;
      WakeupDayButton toggleMon = ViewBindings.findChildViewById(rootView, id);
      if (toggleMon == null) {
        break missingId;
      }

      id = R.id.toggleSat;
      WakeupDayButton toggleSat = ViewBindings.findChildViewById(rootView, id);
      if (toggleSat == null) {
        break missingId;
      }

      id = R.id.toggleSun;
      WakeupDayButton toggleSun = ViewBindings.findChildViewById(rootView, id);
      if (toggleSun == null) {
        break missingId;
      }

      id = R.id.toggleThu;
      WakeupDayButton toggleThu = ViewBindings.findChildViewById(rootView, id);
      if (toggleThu == null) {
        break missingId;
      }

      id = R.id.toggleTue;
      WakeupDayButton toggleTue = ViewBindings.findChildViewById(rootView, id);
      if (toggleTue == null) {
        break missingId;
      }

      id = R.id.toggleWed;
      WakeupDayButton toggleWed = ViewBindings.findChildViewById(rootView, id);
      if (toggleWed == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; the types would not
      // catch a mix-up among the seven day buttons.
      return new ViewDaySelectorBinding((ConstraintLayout) rootView, guideWeekdays, recurringCheckBox,
          recurringDesc, toggleFri, toggleMon, toggleSat, toggleSun, toggleThu, toggleTue,
          toggleWed);
    }
    // Reached only after a break. If toggleThu is the first absent id, the message names
    // toggleThu's resource even when toggleTue and toggleWed are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
