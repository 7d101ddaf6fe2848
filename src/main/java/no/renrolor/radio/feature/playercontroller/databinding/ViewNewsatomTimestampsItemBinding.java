/*
 * Binds the newsatom timestamps item layout, whose root is a NewsAtomItemView, to typed references
 * for its six child views. Either inflate overload creates the layout and passes its root to bind.
 * bind looks up each child by id in a fixed order and fails with a NullPointerException that names
 * the first id it cannot find. Callers then use getRoot for the item view and the public fields
 * for its children.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view.NewsAtomItemView;

public final class ViewNewsatomTimestampsItemBinding implements ViewBinding {
  @NonNull
  private final NewsAtomItemView rootView;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final LottieAnimationView nowPlayingAnim;

  @NonNull
  public final ImageView progressFinishedImage;

  @NonNull
  public final Guideline progressGuide;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ViewNewsatomTimestampsItemBinding(@NonNull NewsAtomItemView rootView,
      @NonNull ImageView newsIcon, @NonNull LottieAnimationView nowPlayingAnim,
      @NonNull ImageView progressFinishedImage, @NonNull Guideline progressGuide,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.newsIcon = newsIcon;
    this.nowPlayingAnim = nowPlayingAnim;
    this.progressFinishedImage = progressFinishedImage;
    this.progressGuide = progressGuide;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NewsAtomItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsatomTimestampsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsatomTimestampsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root rather than the parent; parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_newsatom_timestamps_item, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since the view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsatomTimestampsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break out of this block leaves id holding the
    // one that was not found, which the error message below reports.
    missingId: {
      id = R.id.newsIcon;
      ImageView newsIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.nowPlayingAnim;
      LottieAnimationView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
        break missingId;
      }

      id = R.id.progressFinishedImage;
      ImageView progressFinishedImage = ViewBindings.findChildViewById(rootView, id);
      if (progressFinishedImage == null) {
        break missingId;
      }

      id = R.id.progressGuide;
      Guideline progressGuide = ViewBindings.findChildViewById(rootView, id);
      if (progressGuide == null) {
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

      // The cast requires the view passed to bind to be a NewsAtomItemView; any other root view
      // throws ClassCastException here, after all six children were found.
      return new ViewNewsatomTimestampsItemBinding((NewsAtomItemView) rootView, newsIcon,
          nowPlayingAnim, progressFinishedImage, progressGuide, subtitleText, titleText);
    }
    // For example, if titleText is absent, id is R.id.titleText and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
