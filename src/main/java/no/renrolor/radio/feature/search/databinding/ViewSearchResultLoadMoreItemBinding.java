/*
 * Wraps the load-more row of a search result list. It either inflates that row or takes an
 * existing LoadMoreItemView, and keeps a direct reference to the row's required button. inflate
 * builds the view tree from the layout and passes it to bind, which looks up the button once so
 * callers need no further id lookups. getRoot returns the LoadMoreItemView that was bound.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.LoadMoreItemView;

public final class ViewSearchResultLoadMoreItemBinding {
  @NonNull
  private final LoadMoreItemView rootView;

  @NonNull
  public final AppCompatButton buttonLoadMore;

  private ViewSearchResultLoadMoreItemBinding(@NonNull LoadMoreItemView rootView,
      @NonNull AppCompatButton buttonLoadMore) {
    this.rootView = rootView;
    this.buttonLoadMore = buttonLoadMore;
  }

  @NonNull
  public LoadMoreItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchResultLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout parameters.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_search_result_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchResultLoadMoreItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.buttonLoadMore;
      AppCompatButton buttonLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LoadMoreItemView; any other root type ends in a
      // ClassCastException.
      return new ViewSearchResultLoadMoreItemBinding((LoadMoreItemView) rootView, buttonLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
