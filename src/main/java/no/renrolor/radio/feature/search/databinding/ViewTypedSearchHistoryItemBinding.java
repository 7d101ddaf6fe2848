/*
 * Binds one typed-search history row to typed fields: a TypedSearchHistoryItemView with a delete
 * button and the text of the search. Callers either inflate the row layout, which forwards to
 * bind, or bind a row that is already inflated. bind finds the delete button before the text view
 * and returns only when both exist.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.typedsearchhistory.TypedSearchHistoryItemView;

public final class ViewTypedSearchHistoryItemBinding {
  @NonNull
  private final TypedSearchHistoryItemView rootView;

  @NonNull
  public final ImageButton buttonDeleteTypedSearch;

  @NonNull
  public final TextView textViewTypedSearch;

  /**
   * Only bind calls this constructor, after it has checked each argument against null.
   */
  private ViewTypedSearchHistoryItemBinding(@NonNull TypedSearchHistoryItemView rootView,
      @NonNull ImageButton buttonDeleteTypedSearch, @NonNull TextView textViewTypedSearch) {
    this.rootView = rootView;
    this.buttonDeleteTypedSearch = buttonDeleteTypedSearch;
    this.textViewTypedSearch = textViewTypedSearch;
  }

  @NonNull
  public TypedSearchHistoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTypedSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTypedSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the row the parent's layout parameters without adding it.
    // addView below adds it only when asked, and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_typed_search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTypedSearchHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.buttonDeleteTypedSearch;
      // When both the button and the text view are absent, the exception names
      // buttonDeleteTypedSearch, since it is checked first.
      ImageButton buttonDeleteTypedSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteTypedSearch == null) {
        break missingId;
      }

      id = R.id.textViewTypedSearch;
      TextView textViewTypedSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewTypedSearch == null) {
        break missingId;
      }

      return new ViewTypedSearchHistoryItemBinding((TypedSearchHistoryItemView) rootView,
          buttonDeleteTypedSearch, textViewTypedSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
