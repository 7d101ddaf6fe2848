/*
 * Inflates a header title item and binds its HeaderTitleItemView root to its single header text
 * view. Either inflate overload ends in bind. bind checks that one child and, if it is absent,
 * throws NullPointerException with the child's resource name.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.initialsearchitem.HeaderTitleItemView;

public final class ViewSearchCategoryTitleItemBinding implements ViewBinding {
  @NonNull
  private final HeaderTitleItemView rootView;

  @NonNull
  public final TextView textViewHeaderTitle;

  private ViewSearchCategoryTitleItemBinding(@NonNull HeaderTitleItemView rootView,
      @NonNull TextView textViewHeaderTitle) {
    this.rootView = rootView;
    this.textViewHeaderTitle = textViewHeaderTitle;
  }

  @Override
  @NonNull
  public HeaderTitleItemView getRoot() {
    return rootView;
  }

  /**
   * Creates the item with no parent and detached, so the caller must attach it.
   */
  @NonNull
  public static ViewSearchCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as this layout's root, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.view_search_category_title_item, parent, false);
    // When this is true, the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchCategoryTitleItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.textViewHeaderTitle;
      TextView textViewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a HeaderTitleItemView throws ClassCastException here.
      return new ViewSearchCategoryTitleItemBinding((HeaderTitleItemView) rootView,
          textViewHeaderTitle);
    }
    // With only one lookup, id at this point is always R.id.textViewHeaderTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
