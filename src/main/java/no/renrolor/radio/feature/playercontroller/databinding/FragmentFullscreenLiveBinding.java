/*
 * Holds typed references to the views of the fragment_fullscreen_live layout so that fragment code
 * can reach them without repeated lookups. Callers get an instance from one of the inflate
 * methods, which inflate the layout and then hand its root to bind, or they call bind directly on
 * a root they already inflated. bind looks up each child by its resource id and throws a
 * NullPointerException naming the first required view it cannot find. Otherwise it passes the
 * views to the private constructor, which stores them in final fields. After that the instance is
 * read-only, and getRoot returns the root to attach or to return from the fragment.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.scrubview.ScrubView;

public final class FragmentFullscreenLiveBinding implements ViewBinding {
  /**
   * The inflated layout's root. It must be a ConstraintLayout, because bind casts the view it
   * receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final MediaRouteButton chromeCastButton;

  @NonNull
  public final TextView currentPositionText;

  /**
   * Same object as rootView, exposed under the layout's own name. bind fills it by casting the
   * root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout fragmentFullscreenLive;

  @NonNull
  public final Guideline guideHeaderBottom;

  @NonNull
  public final Guideline guideHeaderTop;

  /**
   * Null when the inflated layout has no view with this id, so every caller must null-check it
   * before use.
   */
  @Nullable
  public final Guideline guideLineLandscapeSplit;

  @NonNull
  public final TextView programDurationText;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final ScrubView scrubView;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout subtitleTextContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View triangleDropDownImage;

  /**
   * Only bind calls this, after it has checked every argument marked NonNull.
   * guideLineLandscapeSplit is the one argument that may be null.
   */
  private FragmentFullscreenLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelImage, @NonNull MediaRouteButton chromeCastButton,
      @NonNull TextView currentPositionText,
      @NonNull ConstraintLayout fragmentFullscreenLive, @NonNull Guideline guideHeaderBottom,
      @NonNull Guideline guideHeaderTop, @Nullable Guideline guideLineLandscapeSplit,
      @NonNull TextView programDurationText, @NonNull ImageView programImage,
      @NonNull ScrubView scrubView, @NonNull ImageButton shareButton,
      @NonNull TextView subtitleText, @NonNull FrameLayout subtitleTextContainer,
      @NonNull TextView titleText, @NonNull View triangleDropDownImage) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.chromeCastButton = chromeCastButton;
    this.currentPositionText = currentPositionText;
    this.fragmentFullscreenLive = fragmentFullscreenLive;
    this.guideHeaderBottom = guideHeaderBottom;
    this.guideHeaderTop = guideHeaderTop;
    this.guideLineLandscapeSplit = guideLineLandscapeSplit;
    this.programDurationText = programDurationText;
    this.programImage = programImage;
    this.scrubView = scrubView;
    this.shareButton = shareButton;
    this.subtitleText = subtitleText;
    this.subtitleTextContainer = subtitleTextContainer;
    this.titleText = titleText;
    this.triangleDropDownImage = triangleDropDownImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFullscreenLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attach set to false, so its layout params are applied to
   * the root while adding happens separately below. When attachToParent is true, parent must not
   * be null, because addView is called on it.
   */
  @NonNull
  public static FragmentFullscreenLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps rootView's children to fields. Each required lookup stores its id in id first, so when a
   * lookup returns null and the block is left with break, id still holds the failing id and the
   * code after the block can name it.
   */
  @NonNull
  public static FragmentFullscreenLiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early is the only way to reach the throw below, because a complete pass
    // returns from inside it. Lookups run in field order, so when several views are missing only
    // the first in this order is reported.
    missingId: {
      id = R.id.channelImage;
      ImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.chromeCastButton;
      MediaRouteButton chromeCastButton = ViewBindings.findChildViewById(rootView, id);
      if (chromeCastButton == null) {
        break missingId;
      }

      id = R.id.currentPositionText;
      TextView currentPositionText = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionText == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the first three lookups have
      // already passed.
      ConstraintLayout fragmentFullscreenLive = (ConstraintLayout) rootView;

      id = R.id.guideHeaderBottom;
      Guideline guideHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideHeaderBottom == null) {
        break missingId;
      }

      id = R.id.guideHeaderTop;
      Guideline guideHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (guideHeaderTop == null) {
        break missingId;
      }

      // Optional: only present in some layout variants
      Guideline guideLineLandscapeSplit = ViewBindings.findChildViewById(rootView,
          R.id.guideLineLandscapeSplit);

      // The optional guideline lookup above leaves id unchanged and has no null check, so a
      // missing split guideline does not fail the bind.
      id = R.id.programDurationText;
      TextView programDurationText = ViewBindings.findChildViewById(rootView, id);
      if (programDurationText == null) {
        break missingId;
      }

      id = R.id.programImage;
      ImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.scrubView;
      ScrubView scrubView = ViewBindings.findChildViewById(rootView, id);
      if (scrubView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.subtitleTextContainer;
      FrameLayout subtitleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.triangleDropDownImage;
      View triangleDropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (triangleDropDownImage == null) {
        break missingId;
      }

      return new FragmentFullscreenLiveBinding((ConstraintLayout) rootView, channelImage,
          chromeCastButton, currentPositionText, fragmentFullscreenLive, guideHeaderBottom,
          guideHeaderTop, guideLineLandscapeSplit, programDurationText, programImage, scrubView,
          shareButton, subtitleText, subtitleTextContainer, titleText, triangleDropDownImage);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, with
    // shareButton missing but every earlier view present, the message ends with id/shareButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
