/*
 * Holds typed references to the views of the fragment_fullscreen_ondemand layout for a fragment to
 * use after inflation. inflate builds the layout and hands its root to bind, and bind can also be
 * called directly on an existing root. bind resolves each view by id and allows two of them to be
 * absent. It throws a NullPointerException that names the first missing required view. The
 * resulting instance is read-only, and getRoot yields the root view.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.scrubview.ScrubView;

public final class FragmentFullscreenOndemandBinding implements ViewBinding {
  /**
   * Root of the layout. Unlike the other views, it is cast to ConstraintLayout only when the
   * instance is built, after every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaRouteButton chromeCastButton;

  @NonNull
  public final TextView currentPositionText;

  @NonNull
  public final Guideline guideHeaderBottom;

  @NonNull
  public final Guideline guideHeaderTop;

  /**
   * Null when the layout in use has no view with this id, so check it before use.
   */
  @Nullable
  public final Guideline guideLineLandscapeSplit;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final LinearLayout programDurationContainer;

  @NonNull
  public final ImageView programImage;

  /**
   * Looked up under the id queue_count_down_button. It is null when the layout has no such view,
   * so callers must check it.
   */
  @Nullable
  public final ComposeView queueCountDownButton;

  @NonNull
  public final ScrubView scrubView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this. The two Nullable arguments are the only ones that may arrive as null.
   */
  private FragmentFullscreenOndemandBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton chromeCastButton, @NonNull TextView currentPositionText,
      @NonNull Guideline guideHeaderBottom, @NonNull Guideline guideHeaderTop,
      @Nullable Guideline guideLineLandscapeSplit, @NonNull ImageButton menuButton,
      @NonNull LinearLayout programDurationContainer, @NonNull ImageView programImage,
      @Nullable ComposeView queueCountDownButton, @NonNull ScrubView scrubView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chromeCastButton = chromeCastButton;
    this.currentPositionText = currentPositionText;
    this.guideHeaderBottom = guideHeaderBottom;
    this.guideHeaderTop = guideHeaderTop;
    this.guideLineLandscapeSplit = guideLineLandscapeSplit;
    this.menuButton = menuButton;
    this.programDurationContainer = programDurationContainer;
    this.programImage = programImage;
    this.queueCountDownButton = queueCountDownButton;
    this.scrubView = scrubView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root stays detached and receives no container layout params.
   */
  @NonNull
  public static FragmentFullscreenOndemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater use the parent's layout params,
   * while attachment is left to the check below. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentFullscreenOndemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_ondemand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup first writes its id into id, so a null result followed by break leaves
   * the failing id there for the message built after the block. The optional lookups skip both
   * steps.
   */
  @NonNull
  public static FragmentFullscreenOndemandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // The optional guideline lookup above neither sets id nor breaks, so a missing guideline
      // lets binding continue to this point.
      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.programDurationContainer;
      LinearLayout programDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (programDurationContainer == null) {
        break missingId;
      }

      id = R.id.programImage;
      ImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      // Optional: only present in some layout variants
      ComposeView queueCountDownButton = ViewBindings.findChildViewById(rootView,
          R.id.queue_count_down_button);

      // The same holds for the queue_count_down_button lookup above: a null result is stored in
      // the field rather than reported.
      id = R.id.scrubView;
      ScrubView scrubView = ViewBindings.findChildViewById(rootView, id);
      if (scrubView == null) {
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

      // Reached only when all ten required lookups succeeded. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentFullscreenOndemandBinding((ConstraintLayout) rootView, chromeCastButton,
          currentPositionText, guideHeaderBottom, guideHeaderTop, guideLineLandscapeSplit,
          menuButton, programDurationContainer, programImage, queueCountDownButton, scrubView,
          subtitleText, titleText);
    }
    // Example: if menuButton is missing, id equals R.id.menuButton here and the message ends with
    // id/menuButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
