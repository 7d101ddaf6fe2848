/*
 * Binds the timestamps layout, whose root is a TimeStampFrameLayout, exposing a status view, a
 * Compose button host, a recycler, an unsupported-state view and a plain overlay view. inflate
 * builds the tree and passes it to bind. bind resolves five required children and throws a
 * NullPointerException with the resource name of the first one missing. getRoot returns the custom
 * root type, so callers reach its methods without casting.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.view.TimeStampFrameLayout;
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.view.TimeStampsUnsupportedView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class FragmentTimestampsBinding implements ViewBinding {
  @NonNull
  private final TimeStampFrameLayout rootView;

  @NonNull
  public final DataStatusView dataStatusView;

  @NonNull
  public final ComposeView radioGuideButton;

  @NonNull
  public final RecyclerView radioGuideRecycler;

  @NonNull
  public final TimeStampsUnsupportedView timestampsUnsupportedView;

  /**
   * Typed as plain View, so the binding only guarantees that this view exists, not that it is any
   * particular widget type.
   */
  @NonNull
  public final View viewGradientOverlay;

  private FragmentTimestampsBinding(@NonNull TimeStampFrameLayout rootView,
      @NonNull DataStatusView dataStatusView, @NonNull ComposeView radioGuideButton,
      @NonNull RecyclerView radioGuideRecycler,
      @NonNull TimeStampsUnsupportedView timestampsUnsupportedView,
      @NonNull View viewGradientOverlay) {
    this.rootView = rootView;
    this.dataStatusView = dataStatusView;
    this.radioGuideButton = radioGuideButton;
    this.radioGuideRecycler = radioGuideRecycler;
    this.timestampsUnsupportedView = timestampsUnsupportedView;
    this.viewGradientOverlay = viewGradientOverlay;
  }

  @Override
  @NonNull
  public TimeStampFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimestampsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimestampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root receives LayoutParams from parent. addView below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timestamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimestampsBinding bind(@NonNull View rootView) {
    // id holds the most recent lookup. When a check fails, the break carries that id to the error
    // message, so a missing recycler is reported by its own resource name.
    int id;
    missingId: {
      id = R.id.dataStatusView;
      DataStatusView dataStatusView = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      id = R.id.radioGuideButton;
      ComposeView radioGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (radioGuideButton == null) {
        break missingId;
      }

      id = R.id.radioGuideRecycler;
      RecyclerView radioGuideRecycler = ViewBindings.findChildViewById(rootView, id);
      if (radioGuideRecycler == null) {
        break missingId;
      }

      id = R.id.timestampsUnsupportedView;
      TimeStampsUnsupportedView timestampsUnsupportedView = ViewBindings.findChildViewById(rootView, id);
      if (timestampsUnsupportedView == null) {
        break missingId;
      }

      id = R.id.viewGradientOverlay;
      View viewGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientOverlay == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a TimeStampFrameLayout, the type
      // getRoot promises.
      return new FragmentTimestampsBinding((TimeStampFrameLayout) rootView, dataStatusView,
          radioGuideButton, radioGuideRecycler, timestampsUnsupportedView, viewGradientOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
