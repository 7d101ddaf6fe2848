/*
 * Binds the availability layout's image and text children. inflate inflates view_availability
 * straight into parent and then binds parent itself, so getRoot returns that parent. bind throws
 * one NullPointerException when either child is missing, without naming which one.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;

public final class ViewAvailabilityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewAvailability;

  @NonNull
  public final TextView textViewAvailability;

  private ViewAvailabilityBinding(@NonNull View rootView,
      @NonNull ImageView imageViewAvailability, @NonNull TextView textViewAvailability) {
    this.rootView = rootView;
    this.imageViewAvailability = imageViewAvailability;
    this.textViewAvailability = textViewAvailability;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout to parent because parent is non-null, so its
    // return value is not needed.
    inflater.inflate(R.layout.view_availability, parent);
    // Any other children that parent already has stay in place; bind only needs the two ids
    // somewhere beneath it.
    return bind(parent);
  }

  @NonNull
  public static ViewAvailabilityBinding bind(@NonNull View rootView) {
    ImageView imageViewAvailability = ViewBindings.findChildViewById(rootView, R.id.imageViewAvailability);
    // findChildViewById searches under rootView's children and never matches rootView itself.
    TextView textViewAvailability = ViewBindings.findChildViewById(rootView, R.id.textViewAvailability);
    if (imageViewAvailability == null || textViewAvailability == null) {
      throw new NullPointerException("Missing required view in view_availability");
    }
    return new ViewAvailabilityBinding(rootView, imageViewAvailability, textViewAvailability);
  }
}
