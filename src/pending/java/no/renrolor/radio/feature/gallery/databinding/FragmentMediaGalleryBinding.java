/*
 * Holds typed references to the media gallery screen's status view, gallery pager and toolbar
 * under a ConstraintLayout root. inflate builds the layout without attaching it, adds it to a
 * parent only on request, and hands the root to bind. bind resolves the three children in order,
 * throws with the first absent id, and only then casts the root.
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
import no.renrolor.radio.feature.gallery.view.MediaGalleryViewPagerView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

public final class FragmentMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusViewMediaGallery;

  @NonNull
  public final MediaGalleryViewPagerView mediaGalleryViewPager;

  @NonNull
  public final NrkToolbarView toolbarGallery;

  private FragmentMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusViewMediaGallery,
      @NonNull MediaGalleryViewPagerView mediaGalleryViewPager,
      @NonNull NrkToolbarView toolbarGallery) {
    this.rootView = rootView;
    this.dataStatusViewMediaGallery = dataStatusViewMediaGallery;
    this.mediaGalleryViewPager = mediaGalleryViewPager;
    this.toolbarGallery = toolbarGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shortcut for when no parent exists, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent for the root's layout
    // parameters, while the flag below decides whether to attach.
    View root = inflater.inflate(R.layout.fragment_media_gallery, parent, false);
    // An attachToParent value of true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id always holds the id being looked up, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.dataStatusViewMediaGallery;
      DataStatusView dataStatusViewMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusViewMediaGallery == null) {
        break missingId;
      }

      id = R.id.mediaGalleryViewPager;
      MediaGalleryViewPagerView mediaGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryViewPager == null) {
        break missingId;
      }

      id = R.id.toolbarGallery;
      NrkToolbarView toolbarGallery = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGallery == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentMediaGalleryBinding((ConstraintLayout) rootView,
          dataStatusViewMediaGallery, mediaGalleryViewPager, toolbarGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
