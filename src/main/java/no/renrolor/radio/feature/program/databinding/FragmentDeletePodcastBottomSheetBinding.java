/*
 * Holds typed references to the root LinearLayout and three TextViews of the
 * fragment_delete_podcast_bottom_sheet layout, so callers reach those views without searching by
 * id. Both inflate overloads end in bind, which does every lookup once and either returns a
 * complete binding or throws, so a binding never holds a missing view.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;

public final class FragmentDeletePodcastBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuDeletePodcast;

  @NonNull
  public final TextView menuShowAllDownloadsPodcast;

  @NonNull
  public final TextView textViewMenuTitle;

  private FragmentDeletePodcastBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuDeletePodcast, @NonNull TextView menuShowAllDownloadsPodcast,
      @NonNull TextView textViewMenuTitle) {
    this.rootView = rootView;
    this.menuDeletePodcast = menuDeletePodcast;
    this.menuShowAllDownloadsPodcast = menuShowAllDownloadsPodcast;
    this.textViewMenuTitle = textViewMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletePodcastBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletePodcastBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies the
    // root's layout params; attachToParent true needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_delete_podcast_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletePodcastBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declared order and stop at the first null, so if both menu items are absent
    // only menuDeletePodcast is named in the error.
    missingId: {
      id = R.id.menuDeletePodcast;
      TextView menuDeletePodcast = ViewBindings.findChildViewById(rootView, id);
      if (menuDeletePodcast == null) {
        break missingId;
      }

      id = R.id.menuShowAllDownloadsPodcast;
      TextView menuShowAllDownloadsPodcast = ViewBindings.findChildViewById(rootView, id);
      if (menuShowAllDownloadsPodcast == null) {
        break missingId;
      }

      id = R.id.textViewMenuTitle;
      TextView textViewMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMenuTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentDeletePodcastBottomSheetBinding((LinearLayout) rootView, menuDeletePodcast,
          menuShowAllDownloadsPodcast, textViewMenuTitle);
    }
    // Reached only through break, with id holding the lookup that failed; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
