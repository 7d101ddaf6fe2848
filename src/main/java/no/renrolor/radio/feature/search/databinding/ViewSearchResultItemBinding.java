/*
 * Inflates a single search result item and binds its SearchResultItemView root to five children: a
 * channel logo image, the result image, subtitle and title text views, and a color overlay view.
 * The result image is an ImageFilterView. The binding comes from either inflate overload, or from
 * passing an existing item view to bind. Every path checks all five children before the private
 * constructor stores them in final fields. A returned binding therefore never holds a null child.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.SearchResultItemView;

public final class ViewSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final SearchResultItemView rootView;

  @NonNull
  public final ImageView imageViewChannelLogoImage;

  @NonNull
  public final ImageFilterView imageViewResult;

  @NonNull
  public final TextView textViewResultSubTitle;

  @NonNull
  public final TextView textViewResultTitle;

  /**
   * Typed as plain View, so a widget of any class with this id is accepted.
   */
  @NonNull
  public final View viewColorOverlay;

  private ViewSearchResultItemBinding(@NonNull SearchResultItemView rootView,
      @NonNull ImageView imageViewChannelLogoImage, @NonNull ImageFilterView imageViewResult,
      @NonNull TextView textViewResultSubTitle, @NonNull TextView textViewResultTitle,
      @NonNull View viewColorOverlay) {
    this.rootView = rootView;
    this.imageViewChannelLogoImage = imageViewChannelLogoImage;
    this.imageViewResult = imageViewResult;
    this.textViewResultSubTitle = textViewResultSubTitle;
    this.textViewResultTitle = textViewResultTitle;
    this.viewColorOverlay = viewColorOverlay;
  }

  @Override
  @NonNull
  public SearchResultItemView getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent.
   */
  @NonNull
  public static ViewSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item's own root, which bind casts. A parent,
    // if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.view_search_result_item, parent, false);
    // When this is true, the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchResultItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.imageViewChannelLogoImage;
      ImageView imageViewChannelLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChannelLogoImage == null) {
        break missingId;
      }

      id = R.id.imageViewResult;
      // The view under this id must be an ImageFilterView or a subclass. findChildViewById returns
      // it through an unchecked generic type, so a mismatch surfaces as ClassCastException at this
      // assignment.
      ImageFilterView imageViewResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResult == null) {
        break missingId;
      }

      id = R.id.textViewResultSubTitle;
      TextView textViewResultSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewResultTitle;
      TextView textViewResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultTitle == null) {
        break missingId;
      }

      id = R.id.viewColorOverlay;
      View viewColorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewColorOverlay == null) {
        break missingId;
      }

      // The cast to SearchResultItemView throws ClassCastException for any other root.
      return new ViewSearchResultItemBinding((SearchResultItemView) rootView,
          imageViewChannelLogoImage, imageViewResult, textViewResultSubTitle, textViewResultTitle,
          viewColorOverlay);
    }
    // For example, if textViewResultSubTitle is missing, the first two lookups pass and id is
    // R.id.textViewResultSubTitle. The title and overlay are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
