/*
 * Wraps a layout made of a single TimeStampHeaderView root with no child views, so the binding
 * holds only that typed root.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.view.TimeStampHeaderView;

public final class ViewTimestampHeaderBinding implements ViewBinding {
  @NonNull
  private final TimeStampHeaderView rootView;

  private ViewTimestampHeaderBinding(@NonNull TimeStampHeaderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TimeStampHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimestampHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimestampHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching to borrow parent's LayoutParams. Attaching below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_timestamp_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimestampHeaderBinding bind(@NonNull View rootView) {
    // Null is rejected here because casting null would succeed and leave a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TimeStampHeaderView.
    return new ViewTimestampHeaderBinding((TimeStampHeaderView) rootView);
  }
}
