/*
 * Binds one extra-material list item: an ExtraMaterialItemView holding an image, a video-length
 * label and a view behind that label. Both inflate forms end in bind, which looks up the image,
 * the label and the background view in that order. bind returns a binding holding all three plus
 * the root, or throws naming the first absent id.
 */
package no.renrolor.radio.feature.series.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.series.R;
import no.renrolor.radio.feature.series.extramaterial.adapter.ExtraMaterialItemView;

public final class ViewItemExtraMaterialBinding {
  @NonNull
  private final ExtraMaterialItemView rootView;

  @NonNull
  public final ImageView imageViewExtraMaterial;

  @NonNull
  public final TextView textViewVideoLength;

  /**
   * Typed as a plain View, so any widget class under the videoLengthBackground id satisfies the
   * lookup.
   */
  @NonNull
  public final View videoLengthBackground;

  private ViewItemExtraMaterialBinding(@NonNull ExtraMaterialItemView rootView,
      @NonNull ImageView imageViewExtraMaterial, @NonNull TextView textViewVideoLength,
      @NonNull View videoLengthBackground) {
    this.rootView = rootView;
    this.imageViewExtraMaterial = imageViewExtraMaterial;
    this.textViewVideoLength = textViewVideoLength;
    this.videoLengthBackground = videoLengthBackground;
  }

  @NonNull
  public ExtraMaterialItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemExtraMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemExtraMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the row is inflated detached and added to parent by hand
    // only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_extra_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemExtraMaterialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.imageViewExtraMaterial;
      ImageView imageViewExtraMaterial = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExtraMaterial == null) {
        break missingId;
      }

      id = R.id.textViewVideoLength;
      TextView textViewVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoLength == null) {
        break missingId;
      }

      id = R.id.videoLengthBackground;
      // If only this view is missing, the two earlier lookups succeed and id is left at
      // videoLengthBackground for the message below.
      View videoLengthBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoLengthBackground == null) {
        break missingId;
      }

      // The cast requires an ExtraMaterialItemView root; any other root type throws a
      // ClassCastException.
      return new ViewItemExtraMaterialBinding((ExtraMaterialItemView) rootView,
          imageViewExtraMaterial, textViewVideoLength, videoLengthBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
