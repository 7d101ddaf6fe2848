/*
 * Binds the history list header, whose layout has no children that need lookups, so the holder
 * contains only its MyHistoryHeaderView root.
 */
package no.renrolor.radio.feature.mycontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.renrolor.radio.feature.mycontent.R;
import no.renrolor.radio.feature.mycontent.myhistory.view.MyHistoryHeaderView;

public final class ViewMyHistoryHeaderBinding {
  @NonNull
  private final MyHistoryHeaderView rootView;

  private ViewMyHistoryHeaderBinding(@NonNull MyHistoryHeaderView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public MyHistoryHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by addView only when attachToParent is true. A
    // null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.view_my_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyHistoryHeaderBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail on a null root, so this explicit check is what
    // rejects null, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a MyHistoryHeaderView, and any other type throws
    // ClassCastException.
    return new ViewMyHistoryHeaderBinding((MyHistoryHeaderView) rootView);
  }
}
