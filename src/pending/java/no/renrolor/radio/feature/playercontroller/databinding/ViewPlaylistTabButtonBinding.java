/*
 * Binds a layout whose root is the tab button itself. There are no children to look up, so bind
 * checks for null and casts the given view.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.playlist.view.tablayout.PlaylistTabButtonView;

public final class ViewPlaylistTabButtonBinding implements ViewBinding {
  @NonNull
  private final PlaylistTabButtonView rootView;

  /**
   * Refers to the same object as rootView; both come from one cast in bind.
   */
  @NonNull
  public final PlaylistTabButtonView buttonTab;

  private ViewPlaylistTabButtonBinding(@NonNull PlaylistTabButtonView rootView,
      @NonNull PlaylistTabButtonView buttonTab) {
    this.rootView = rootView;
    this.buttonTab = buttonTab;
  }

  @Override
  @NonNull
  public PlaylistTabButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaylistTabButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaylistTabButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies LayoutParams. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_playlist_tab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaylistTabButtonBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException named rootView. Casting
    // null would otherwise succeed and go unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PlaylistTabButtonView buttonTab = (PlaylistTabButtonView) rootView;

    return new ViewPlaylistTabButtonBinding((PlaylistTabButtonView) rootView, buttonTab);
  }
}
