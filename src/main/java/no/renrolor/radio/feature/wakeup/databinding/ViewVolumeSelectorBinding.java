/*
 * Binds the volume selector layout's icon, percentage text and Material Slider, with the layout
 * inflated directly into a required parent view. inflate rejects a null parent, attaches the
 * layout's contents to it and passes the parent to bind, so getRoot returns that parent. bind
 * looks up the three ids in order, stops at the first one it cannot find and reports it by
 * resource name in a NullPointerException.
 */
package no.renrolor.radio.feature.wakeup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import no.renrolor.radio.feature.wakeup.R;

public final class ViewVolumeSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageViewVolume;

  @NonNull
  public final TextView percentValueText;

  /**
   * Typed as the Material Slider so callers can read and set its value without a cast. If the
   * layout puts another view type at this id, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final Slider slider;

  private ViewVolumeSelectorBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageViewVolume, @NonNull TextView percentValueText,
      @NonNull Slider slider) {
    this.rootView = rootView;
    this.imageViewVolume = imageViewVolume;
    this.percentValueText = percentValueText;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVolumeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_volume_selector, parent);
    // Because binding starts from parent, the lookups cover every view under parent, including
    // ones this layout did not add.
    return bind(parent);
  }

  @NonNull
  public static ViewVolumeSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewVolume;
      AppCompatImageView imageViewVolume = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVolume == null) {
        break missingId;
      }

      id = R.id.percentValueText;
      TextView percentValueText = ViewBindings.findChildViewById(rootView, id);
      if (percentValueText == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; rootView is stored uncast.
      return new ViewVolumeSelectorBinding(rootView, imageViewVolume, percentValueText, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
