/*
 * Holds typed references to an ImageView and a ProgressBar from the view_episode_progress layout.
 * inflate adds that layout's views straight into the given parent and then binds that parent, so
 * the parent is the root that getRoot returns. bind finds each required child by id and fails with
 * a NullPointerException naming the first one that is absent.
 */
package no.renrolor.radio.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.style.R;

public final class ViewEpisodeProgressBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewProgressFinished;

  @NonNull
  public final ProgressBar progressBarProgress;

  private ViewEpisodeProgressBinding(@NonNull View rootView,
      @NonNull ImageView imageViewProgressFinished, @NonNull ProgressBar progressBarProgress) {
    this.rootView = rootView;
    this.imageViewProgressFinished = imageViewProgressFinished;
    this.progressBarProgress = progressBarProgress;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEpisodeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches the inflated views to parent, which is why parent itself, not a
    // separately inflated view, is what bind receives as its root.
    inflater.inflate(R.layout.view_episode_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEpisodeProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // one. For example, if the image is found but the progress bar is not, id ends as
    // R.id.progressBarProgress.
    missingId: {
      id = R.id.imageViewProgressFinished;
      ImageView imageViewProgressFinished = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProgressFinished == null) {
        break missingId;
      }

      id = R.id.progressBarProgress;
      ProgressBar progressBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProgress == null) {
        break missingId;
      }

      return new ViewEpisodeProgressBinding((View) rootView, imageViewProgressFinished,
          progressBarProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
