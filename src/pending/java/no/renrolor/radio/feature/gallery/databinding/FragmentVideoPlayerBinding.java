/*
 * Binds the video player page, a ConstraintLayout root holding a media3 PlayerView, the
 * VideoControllerView and viewBackgroundGradient. inflate builds the root detached, adds it to the
 * parent when asked, and passes it to bind. bind resolves the three children in order and throws
 * naming the first absent one.
 */
package no.renrolor.radio.feature.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.gallery.R;
import no.renrolor.radio.feature.gallery.view.video.player.VideoControllerView;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final VideoControllerView videoControllerView;

  @NonNull
  public final View viewBackgroundGradient;

  private FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView, @NonNull VideoControllerView videoControllerView,
      @NonNull View viewBackgroundGradient) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.videoControllerView = videoControllerView;
    this.viewBackgroundGradient = viewBackgroundGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller attaches it later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs, while the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    // Adding the view needs parent to be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // For example, with playerView and videoControllerView present but no gradient view, id ends
    // as viewBackgroundGradient and the message names it.
    missingId: {
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.videoControllerView;
      VideoControllerView videoControllerView = ViewBindings.findChildViewById(rootView, id);
      if (videoControllerView == null) {
        break missingId;
      }

      id = R.id.viewBackgroundGradient;
      View viewBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundGradient == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type would
      // raise ClassCastException.
      return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, playerView,
          videoControllerView, viewBackgroundGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
