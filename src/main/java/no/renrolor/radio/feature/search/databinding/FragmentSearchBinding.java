/*
 * Inflates the search screen layout and holds typed references to its ConstraintLayout root and
 * five child views: a data-status view, the initial search items, the persistent search bar, the
 * search result view and the typed search history list. An instance comes either from an inflate
 * overload or from bind on a view that is already inflated. Both inflate overloads end in bind, so
 * both paths fail the same way when a child is missing. Every field is final and set once in the
 * private constructor, so a binding stays tied to the one view tree it was built from.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.InitialSearchItemsView;
import no.renrolor.radio.feature.search.view.PersistentSearchBar;
import no.renrolor.radio.feature.search.view.searchresult.adapter.page.SearchResultView;
import no.renrolor.radio.feature.search.view.typedsearchhistory.TypedSearchRecyclerView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the view it receives
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusView;

  @NonNull
  public final InitialSearchItemsView initialSearchItemsView;

  @NonNull
  public final PersistentSearchBar persistentSearchBar;

  @NonNull
  public final SearchResultView searchResultView;

  @NonNull
  public final TypedSearchRecyclerView typedSearchHistoryView;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusView, @NonNull InitialSearchItemsView initialSearchItemsView,
      @NonNull PersistentSearchBar persistentSearchBar, @NonNull SearchResultView searchResultView,
      @NonNull TypedSearchRecyclerView typedSearchHistoryView) {
    this.rootView = rootView;
    this.dataStatusView = dataStatusView;
    this.initialSearchItemsView = initialSearchItemsView;
    this.persistentSearchBar = persistentSearchBar;
    this.searchResultView = searchResultView;
    this.typedSearchHistoryView = typedSearchHistoryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies the layout params for
    // the root. Because of this, inflate returns the layout's own root, and that root is what bind
    // receives. Attaching with inflate's third argument set to true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.dataStatusView;
      DataStatusView dataStatusView = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      id = R.id.initialSearchItemsView;
      InitialSearchItemsView initialSearchItemsView = ViewBindings.findChildViewById(rootView, id);
      if (initialSearchItemsView == null) {
        break missingId;
      }

      id = R.id.persistentSearchBar;
      PersistentSearchBar persistentSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (persistentSearchBar == null) {
        break missingId;
      }

      id = R.id.searchResultView;
      SearchResultView searchResultView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultView == null) {
        break missingId;
      }

      id = R.id.typedSearchHistoryView;
      TypedSearchRecyclerView typedSearchHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (typedSearchHistoryView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentSearchBinding((ConstraintLayout) rootView, dataStatusView,
          initialSearchItemsView, persistentSearchBar, searchResultView, typedSearchHistoryView);
    }
    // id still holds the lookup that failed. For example, if searchResultView is absent, id is
    // R.id.searchResultView and the message names that resource; typedSearchHistoryView is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
