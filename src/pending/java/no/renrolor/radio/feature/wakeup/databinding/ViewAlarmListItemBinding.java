/*
 * Binds one alarm row: its enable switch, three text views and a delete button, under a root that
 * is the custom alarm list item view. The inflate overloads inflate the row detached, attach it to
 * a parent only when asked and give the root to bind. bind finds the five children in a fixed
 * order and throws a NullPointerException naming the first absent id; otherwise it casts the root
 * to the row type. getRoot returns that row type, so callers reach the row's own members without a
 * cast.
 */
package no.renrolor.radio.feature.wakeup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import no.renrolor.radio.feature.wakeup.R;
import no.renrolor.radio.feature.wakeup.list.view.AlarmListItem;

public final class ViewAlarmListItemBinding implements ViewBinding {
  /**
   * Stored as the custom row class rather than View; the cast in bind establishes this type.
   */
  @NonNull
  private final AlarmListItem rootView;

  @NonNull
  public final SwitchMaterial alarmEnableToggle;

  @NonNull
  public final TextView alarmRepeatVolumeConfigText;

  @NonNull
  public final TextView alarmTimeText;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final ImageButton deleteButton;

  private ViewAlarmListItemBinding(@NonNull AlarmListItem rootView,
      @NonNull SwitchMaterial alarmEnableToggle, @NonNull TextView alarmRepeatVolumeConfigText,
      @NonNull TextView alarmTimeText, @NonNull TextView channelText,
      @NonNull ImageButton deleteButton) {
    this.rootView = rootView;
    this.alarmEnableToggle = alarmEnableToggle;
    this.alarmRepeatVolumeConfigText = alarmRepeatVolumeConfigText;
    this.alarmTimeText = alarmTimeText;
    this.channelText = channelText;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public AlarmListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlarmListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is unattached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlarmListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the row's root take layout parameters from it, and
    // still returns the row itself for bind.
    View root = inflater.inflate(R.layout.view_alarm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlarmListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in the listed order, so an id missing from the row layout is reported only
    // if every id before it was found.
    missingId: {
      id = R.id.alarmEnableToggle;
      SwitchMaterial alarmEnableToggle = ViewBindings.findChildViewById(rootView, id);
      if (alarmEnableToggle == null) {
        break missingId;
      }

      id = R.id.alarmRepeatVolumeConfigText;
      TextView alarmRepeatVolumeConfigText = ViewBindings.findChildViewById(rootView, id);
      if (alarmRepeatVolumeConfigText == null) {
        break missingId;
      }

      id = R.id.alarmTimeText;
      TextView alarmTimeText = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeText == null) {
        break missingId;
      }

      id = R.id.channelText;
      TextView channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root passed in must be the custom row view itself; binding a view of another type
      // throws ClassCastException here, after all five children were found.
      return new ViewAlarmListItemBinding((AlarmListItem) rootView, alarmEnableToggle,
          alarmRepeatVolumeConfigText, alarmTimeText, channelText, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
