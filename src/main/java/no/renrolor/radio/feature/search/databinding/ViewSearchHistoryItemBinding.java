/*
 * Inflates a search history row and binds its SearchHistoryItemView root to a menu button, a
 * series image and a series title text view. Both inflate overloads pass the layout root to bind.
 * bind checks the three children in their declared order and stops at the first one missing.
 * Otherwise it builds the binding through the private constructor.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.initialsearchitem.searchhistory.SearchHistoryItemView;

public final class ViewSearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final SearchHistoryItemView rootView;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ImageView imageViewSeries;

  @NonNull
  public final TextView textViewSeriesTitle;

  private ViewSearchHistoryItemBinding(@NonNull SearchHistoryItemView rootView,
      @NonNull ImageButton buttonMenu, @NonNull ImageView imageViewSeries,
      @NonNull TextView textViewSeriesTitle) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.imageViewSeries = imageViewSeries;
    this.textViewSeriesTitle = textViewSeriesTitle;
  }

  @Override
  @NonNull
  public SearchHistoryItemView getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so no container layout params are applied.
   */
  @NonNull
  public static ViewSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind casts. Attaching
    // happens separately, in the step below.
    View root = inflater.inflate(R.layout.view_search_history_item, parent, false);
    // When attachToParent is true, the parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.buttonMenu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.imageViewSeries;
      ImageView imageViewSeries = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSeries == null) {
        break missingId;
      }

      id = R.id.textViewSeriesTitle;
      TextView textViewSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeriesTitle == null) {
        break missingId;
      }

      // The cast to SearchHistoryItemView throws ClassCastException for any other root type.
      return new ViewSearchHistoryItemBinding((SearchHistoryItemView) rootView, buttonMenu,
          imageViewSeries, textViewSeriesTitle);
    }
    // For example, if imageViewSeries is missing, buttonMenu was found, textViewSeriesTitle is not
    // checked, and the message names R.id.imageViewSeries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
