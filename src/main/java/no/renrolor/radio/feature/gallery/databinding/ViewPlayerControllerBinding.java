/*
 * Gives typed access to the player controller layout: the play button, share image, position
 * slider, and the position and duration text views. inflate merges the layout into a supplied
 * parent and binds against that parent, which therefore becomes getRoot. bind fetches the five
 * children in a fixed order and throws naming the first absent one, and the private constructor
 * only stores what bind found.
 */
package no.renrolor.radio.feature.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import no.renrolor.radio.feature.gallery.R;
import no.renrolor.radio.style.view.playprogress.PlayProgressButtonView;

public final class ViewPlayerControllerBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view given to bind, and the fields below are
   * found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PlayProgressButtonView buttonPlay;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final Slider playerSlider;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewPosition;

  private ViewPlayerControllerBinding(@NonNull View rootView,
      @NonNull PlayProgressButtonView buttonPlay, @NonNull ImageView buttonShare,
      @NonNull Slider playerSlider, @NonNull TextView textViewDuration,
      @NonNull TextView textViewPosition) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.buttonShare = buttonShare;
    this.playerSlider = playerSlider;
    this.textViewDuration = textViewDuration;
    this.textViewPosition = textViewPosition;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflation needs a parent to hold the views, so without one this throws at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is given, the views are attached to the parent, which lets bind look
    // them up beneath it.
    inflater.inflate(R.layout.view_player_controller, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayerControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is assigned before its lookup, so breaking out leaves id naming the missing view.
    // For example, a layout lacking the slider breaks at the third step after two successful
    // finds.
    missingId: {
      id = R.id.buttonPlay;
      PlayProgressButtonView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.playerSlider;
      Slider playerSlider = ViewBindings.findChildViewById(rootView, id);
      if (playerSlider == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textViewPosition;
      TextView textViewPosition = ViewBindings.findChildViewById(rootView, id);
      if (textViewPosition == null) {
        break missingId;
      }

      return new ViewPlayerControllerBinding(rootView, buttonPlay, buttonShare, playerSlider,
          textViewDuration, textViewPosition);
    }
    // Converts the id to its resource name so the error says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
