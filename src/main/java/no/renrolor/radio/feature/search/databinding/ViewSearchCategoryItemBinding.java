/*
 * Inflates a search category item and binds its CategoryItemView root to a category image, a title
 * text view and a plain overlay view. The inflate overloads create the layout detached, attach it
 * only when asked, and then hand the layout root to bind. bind is also the entry point for views
 * inflated by other means. It requires all three children before the private constructor stores
 * them.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;
import no.renrolor.radio.feature.search.view.initialsearchitem.category.CategoryItemView;

public final class ViewSearchCategoryItemBinding implements ViewBinding {
  @NonNull
  private final CategoryItemView rootView;

  @NonNull
  public final ImageView imageViewCategory;

  @NonNull
  public final TextView textViewCategoryTitle;

  /**
   * Typed as plain View, so bind accepts a view of any class that carries this id.
   */
  @NonNull
  public final View viewTransparentOverlay;

  private ViewSearchCategoryItemBinding(@NonNull CategoryItemView rootView,
      @NonNull ImageView imageViewCategory, @NonNull TextView textViewCategoryTitle,
      @NonNull View viewTransparentOverlay) {
    this.rootView = rootView;
    this.imageViewCategory = imageViewCategory;
    this.textViewCategoryTitle = textViewCategoryTitle;
    this.viewTransparentOverlay = viewTransparentOverlay;
  }

  @Override
  @NonNull
  public CategoryItemView getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout params are not derived from a container.
   */
  @NonNull
  public static ViewSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind then casts.
    // Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.view_search_category_item, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchCategoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.imageViewCategory;
      ImageView imageViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewCategoryTitle;
      TextView textViewCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryTitle == null) {
        break missingId;
      }

      id = R.id.viewTransparentOverlay;
      View viewTransparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparentOverlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CategoryItemView.
      return new ViewSearchCategoryItemBinding((CategoryItemView) rootView, imageViewCategory,
          textViewCategoryTitle, viewTransparentOverlay);
    }
    // For instance, when only viewTransparentOverlay is absent, the first two lookups pass and the
    // message names R.id.viewTransparentOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
