/*
 * Gives typed access to the fragment_newsatom_timestamps layout, whose FrameLayout root contains a
 * RecyclerView and an overlay view. inflate builds the layout and passes its root to bind. bind
 * finds both children and throws a NullPointerException naming the first missing one; otherwise it
 * returns a read-only instance.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;

public final class FragmentNewsatomTimestampsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView playlistRecycler;

  @NonNull
  public final View viewGradientOverlay;

  private FragmentNewsatomTimestampsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView playlistRecycler, @NonNull View viewGradientOverlay) {
    this.rootView = rootView;
    this.playlistRecycler = playlistRecycler;
    this.viewGradientOverlay = viewGradientOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsatomTimestampsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it. Otherwise
   * the parent only supplies layout params.
   */
  @NonNull
  public static FragmentNewsatomTimestampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newsatom_timestamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsatomTimestampsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the failing lookup, which the lines after the block turn into a
    // resource name. The root must be a FrameLayout, or the cast at construction throws
    // ClassCastException.
    missingId: {
      id = R.id.playlistRecycler;
      RecyclerView playlistRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecycler == null) {
        break missingId;
      }

      id = R.id.viewGradientOverlay;
      View viewGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientOverlay == null) {
        break missingId;
      }

      return new FragmentNewsatomTimestampsBinding((FrameLayout) rootView, playlistRecycler,
          viewGradientOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
