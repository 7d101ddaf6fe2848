/*
 * Binds the fullscreen player layout, giving typed access to its Compose metadata host, five
 * fragment containers, two header guidelines, an optional split guideline and the layout's own
 * root. inflate builds the layout and delegates to bind. bind looks up each required child in a
 * fixed order and throws a NullPointerException naming the first one that is missing. One
 * guideline is looked up without that check and may be null, so callers must test
 * guideLineLandscapeSplit before use.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;

public final class FragmentFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeMetadataContainer;

  @NonNull
  public final FragmentContainerView controllerContainer;

  @NonNull
  public final Guideline guideHeaderFullscreenBottom;

  @NonNull
  public final Guideline guideHeaderFullscreenTop;

  /**
   * Null whenever the inflated layout has no view with this id. Every other child field is
   * non-null once bind returns.
   */
  @Nullable
  public final Guideline guideLineLandscapeSplit;

  @NonNull
  public final FragmentContainerView metadataContainer;

  @NonNull
  public final FragmentContainerView miniPlayerContainer;

  @NonNull
  public final FragmentContainerView playlistContainer;

  @NonNull
  public final FragmentContainerView pollFragmentContainer;

  /**
   * Same object as the private rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootViewFullscreen;

  private FragmentFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeMetadataContainer,
      @NonNull FragmentContainerView controllerContainer,
      @NonNull Guideline guideHeaderFullscreenBottom,
      @NonNull Guideline guideHeaderFullscreenTop, @Nullable Guideline guideLineLandscapeSplit,
      @NonNull FragmentContainerView metadataContainer,
      @NonNull FragmentContainerView miniPlayerContainer,
      @NonNull FragmentContainerView playlistContainer,
      @NonNull FragmentContainerView pollFragmentContainer,
      @NonNull ConstraintLayout rootViewFullscreen) {
    this.rootView = rootView;
    this.composeMetadataContainer = composeMetadataContainer;
    this.controllerContainer = controllerContainer;
    this.guideHeaderFullscreenBottom = guideHeaderFullscreenBottom;
    this.guideHeaderFullscreenTop = guideHeaderFullscreenTop;
    this.guideLineLandscapeSplit = guideLineLandscapeSplit;
    this.metadataContainer = metadataContainer;
    this.miniPlayerContainer = miniPlayerContainer;
    this.playlistContainer = playlistContainer;
    this.pollFragmentContainer = pollFragmentContainer;
    this.rootViewFullscreen = rootViewFullscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-based LayoutParams. A
    // null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullscreenBinding bind(@NonNull View rootView) {
    // id tracks the last required lookup, so a break below reports exactly which view was absent.
    int id;
    missingId: {
      id = R.id.composeMetadataContainer;
      ComposeView composeMetadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeMetadataContainer == null) {
        break missingId;
      }

      id = R.id.controllerContainer;
      FragmentContainerView controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.guideHeaderFullscreenBottom;
      Guideline guideHeaderFullscreenBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideHeaderFullscreenBottom == null) {
        break missingId;
      }

      id = R.id.guideHeaderFullscreenTop;
      Guideline guideHeaderFullscreenTop = ViewBindings.findChildViewById(rootView, id);
      if (guideHeaderFullscreenTop == null) {
        break missingId;
      }

      // Only present in some layout variants, so it may be null.
      Guideline guideLineLandscapeSplit = ViewBindings.findChildViewById(rootView,
          R.id.guideLineLandscapeSplit);

      // The optional guideline above does not set id, because its absence never reaches the error
      // path. id is reused here for the next required view.
      id = R.id.metadataContainer;
      FragmentContainerView metadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainer == null) {
        break missingId;
      }

      id = R.id.miniPlayerContainer;
      FragmentContainerView miniPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContainer == null) {
        break missingId;
      }

      id = R.id.playlistContainer;
      FragmentContainerView playlistContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistContainer == null) {
        break missingId;
      }

      id = R.id.pollFragmentContainer;
      FragmentContainerView pollFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollFragmentContainer == null) {
        break missingId;
      }

      // The root itself is taken by cast instead of a child lookup, so this field and getRoot()
      // return the same view.
      ConstraintLayout rootViewFullscreen = (ConstraintLayout) rootView;

      return new FragmentFullscreenBinding((ConstraintLayout) rootView, composeMetadataContainer,
          controllerContainer, guideHeaderFullscreenBottom, guideHeaderFullscreenTop,
          guideLineLandscapeSplit, metadataContainer, miniPlayerContainer, playlistContainer, pollFragmentContainer, rootViewFullscreen);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name, such as
    // package:id/playlistContainer, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
