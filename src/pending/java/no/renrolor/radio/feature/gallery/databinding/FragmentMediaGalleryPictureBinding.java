/*
 * Binds the gallery picture layout, giving access to its ConstraintLayout root, the TouchImageView
 * and the viewBackgroundGradient view. inflate creates the root detached, optionally adds it to a
 * parent, and passes it to bind, which looks up both children before building the instance.
 */
package no.renrolor.radio.feature.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.gallery.R;
import no.renrolor.radio.feature.gallery.view.picture.TouchImageView;

public final class FragmentMediaGalleryPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView imageViewImage;

  @NonNull
  public final View viewBackgroundGradient;

  private FragmentMediaGalleryPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchImageView imageViewImage, @NonNull View viewBackgroundGradient) {
    this.rootView = rootView;
    this.imageViewImage = imageViewImage;
    this.viewBackgroundGradient = viewBackgroundGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGalleryPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGalleryPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by attachToParent rather than by the inflater, so the inflated root is
    // what gets returned, never the parent.
    View root = inflater.inflate(R.layout.fragment_media_gallery_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGalleryPictureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in order: a missing image view breaks before the gradient view is checked, and
    // id then names the image view.
    missingId: {
      id = R.id.imageViewImage;
      TouchImageView imageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImage == null) {
        break missingId;
      }

      id = R.id.viewBackgroundGradient;
      View viewBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundGradient == null) {
        break missingId;
      }

      // Casts the root only after both children exist, and any other root type throws
      // ClassCastException.
      return new FragmentMediaGalleryPictureBinding((ConstraintLayout) rootView, imageViewImage,
          viewBackgroundGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
