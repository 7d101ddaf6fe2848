/*
 * Binds a search suggestion row to typed fields: a SuggestItemView holding a prefix text and a
 * title text. Both inflate overloads go through bind, which finds the two text views by id. bind
 * builds the binding only when both are found, so the public fields are never null after
 * construction.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.SuggestItemView;

public final class ViewSearchSuggestItemBinding {
  @NonNull
  private final SuggestItemView rootView;

  @NonNull
  public final TextView textViewSuggestPrefix;

  @NonNull
  public final TextView textViewSuggestTitle;

  private ViewSearchSuggestItemBinding(@NonNull SuggestItemView rootView,
      @NonNull TextView textViewSuggestPrefix, @NonNull TextView textViewSuggestTitle) {
    this.rootView = rootView;
    this.textViewSuggestPrefix = textViewSuggestPrefix;
    this.textViewSuggestTitle = textViewSuggestTitle;
  }

  @NonNull
  public SuggestItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchSuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the row take layout parameters from the
    // parent. The manual addView afterwards throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_search_suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchSuggestItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.textViewSuggestPrefix;
      // Lookups run in field order, so when both views are absent the error names
      // textViewSuggestPrefix, the first one checked.
      TextView textViewSuggestPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuggestPrefix == null) {
        break missingId;
      }

      id = R.id.textViewSuggestTitle;
      TextView textViewSuggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSuggestTitle == null) {
        break missingId;
      }

      return new ViewSearchSuggestItemBinding((SuggestItemView) rootView, textViewSuggestPrefix,
          textViewSuggestTitle);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
