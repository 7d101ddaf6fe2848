/*
 * Binds the three views of a channel picker button layout whose contents are inflated straight
 * into a caller-supplied parent. inflate requires that parent, inflates into it and then binds
 * against the parent itself, so the holder's root is the parent and the looked-up views are its
 * descendants. bind checks the icon, subtitle and title ids in turn and throws a
 * NullPointerException naming the first one that is absent.
 */
package no.renrolor.radio.feature.wakeup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.wakeup.R;

public final class ViewChannelPickerButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView channelPickerIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ViewChannelPickerButtonBinding(@NonNull View rootView, @NonNull ImageView channelPickerIcon,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.channelPickerIcon = channelPickerIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelPickerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check fails with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is unused
    // because binding starts from parent.
    inflater.inflate(R.layout.view_channel_picker_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChannelPickerButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.channelPickerIcon;
      ImageView channelPickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelPickerIcon == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No cast here: the root stays a plain View, so any view containing the three ids can be
      // bound.
      return new ViewChannelPickerButtonBinding(rootView, channelPickerIcon, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
