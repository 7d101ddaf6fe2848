/*
 * Inflates the search result layout directly into a required parent and binds two views found
 * under it: a result data-status view and the result recycler view. The parent becomes the
 * binding's root, so getRoot returns the container passed to inflate. There is no detached inflate
 * overload.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.searchresult.adapter.page.SearchResultRecyclerView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class ViewSearchResultBinding implements ViewBinding {
  /**
   * Left as plain View because bind takes the caller's view without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DataStatusView dataStatusViewResult;

  @NonNull
  public final SearchResultRecyclerView searchResultRecyclerView;

  private ViewSearchResultBinding(@NonNull View rootView,
      @NonNull DataStatusView dataStatusViewResult,
      @NonNull SearchResultRecyclerView searchResultRecyclerView) {
    this.rootView = rootView;
    this.dataStatusViewResult = dataStatusViewResult;
    this.searchResultRecyclerView = searchResultRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a NullPointerException with the message "parent" before any
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, and bind then searches
    // parent.
    inflater.inflate(R.layout.view_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.dataStatusViewResult;
      DataStatusView dataStatusViewResult = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusViewResult == null) {
        break missingId;
      }

      id = R.id.searchResultRecyclerView;
      SearchResultRecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      // Any View that holds both ids is accepted as the root.
      return new ViewSearchResultBinding(rootView, dataStatusViewResult, searchResultRecyclerView);
    }
    // If dataStatusViewResult is absent, the recycler view is never looked up, so its id is not
    // reported even if it is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
