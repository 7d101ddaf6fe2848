/*
 * Inflates a search result section header and binds its ResultHeaderTitleItemView root to two text
 * views: a header title and a hit count. The inflate overloads inflate detached, attach only on
 * request, and finish in bind. bind requires both children and throws NullPointerException naming
 * the first one that is absent.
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
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.ResultHeaderTitleItemView;

public final class ViewSearchResultHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ResultHeaderTitleItemView rootView;

  /**
   * Uses the same resource id as the header view in the category title item. The lookup is scoped
   * to this binding's root, so the two layouts do not clash.
   */
  @NonNull
  public final TextView textViewHeaderTitle;

  @NonNull
  public final TextView textViewHitCount;

  private ViewSearchResultHeaderItemBinding(@NonNull ResultHeaderTitleItemView rootView,
      @NonNull TextView textViewHeaderTitle, @NonNull TextView textViewHitCount) {
    this.rootView = rootView;
    this.textViewHeaderTitle = textViewHeaderTitle;
    this.textViewHitCount = textViewHitCount;
  }

  @Override
  @NonNull
  public ResultHeaderTitleItemView getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ViewSearchResultHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchResultHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps this layout's root as the return value, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.view_search_result_header_item, parent, false);
    // When this is true, the parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchResultHeaderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.textViewHeaderTitle;
      TextView textViewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeaderTitle == null) {
        break missingId;
      }

      id = R.id.textViewHitCount;
      TextView textViewHitCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewHitCount == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here.
      return new ViewSearchResultHeaderItemBinding((ResultHeaderTitleItemView) rootView,
          textViewHeaderTitle, textViewHitCount);
    }
    // For example, a layout lacking textViewHitCount passes the title lookup and reports
    // R.id.textViewHitCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
