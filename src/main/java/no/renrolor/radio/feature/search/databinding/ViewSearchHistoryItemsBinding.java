/*
 * Inflates the search history list layout and wraps its SearchHistoryItemsView root. No child
 * views are bound, so the binding exposes only the root.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.initialsearchitem.searchhistory.SearchHistoryItemsView;

public final class ViewSearchHistoryItemsBinding implements ViewBinding {
  @NonNull
  private final SearchHistoryItemsView rootView;

  private ViewSearchHistoryItemsBinding(@NonNull SearchHistoryItemsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchHistoryItemsView getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ViewSearchHistoryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHistoryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_search_history_items, parent, false);
    // When this is true, the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchHistoryItemsBinding bind(@NonNull View rootView) {
    // Since there are no child lookups, this check is the only validation. A null root fails here
    // with the message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a SearchHistoryItemsView.
    return new ViewSearchHistoryItemsBinding((SearchHistoryItemsView) rootView);
  }
}
