/*
 * Binds the gallery tab layout, whose root is itself a MediaGalleryTabView, so there are no
 * children to search.
 */
package no.renrolor.radio.feature.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.gallery.R;
import no.renrolor.radio.feature.gallery.view.video.MediaGalleryTabView;

public final class ViewGalleryTabBinding implements ViewBinding {
  @NonNull
  private final MediaGalleryTabView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final MediaGalleryTabView mediaGalleryTab;

  private ViewGalleryTabBinding(@NonNull MediaGalleryTabView rootView,
      @NonNull MediaGalleryTabView mediaGalleryTab) {
    this.rootView = rootView;
    this.mediaGalleryTab = mediaGalleryTab;
  }

  @Override
  @NonNull
  public MediaGalleryTabView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallery_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryTabBinding bind(@NonNull View rootView) {
    // A null root is rejected up front, since the cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If bind is given a view of another type, it throws ClassCastException here.
    MediaGalleryTabView mediaGalleryTab = (MediaGalleryTabView) rootView;

    // Both fields receive the same view, so root and mediaGalleryTab cannot diverge.
    return new ViewGalleryTabBinding((MediaGalleryTabView) rootView, mediaGalleryTab);
  }
}
