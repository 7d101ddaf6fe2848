/*
 * Inflates the empty-search-result layout and binds its EmptySearchResultView root together with
 * an image view and a title text view. Both inflate overloads end in bind. bind checks the two
 * children in order and throws NullPointerException naming the first id that is absent.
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
import no.renrolor.radio.feature.search.view.initialsearchitem.EmptySearchResultView;

public final class ViewEmptySearchResultViewBinding implements ViewBinding {
  @NonNull
  private final EmptySearchResultView rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final TextView textViewTitle;

  private ViewEmptySearchResultViewBinding(@NonNull EmptySearchResultView rootView,
      @NonNull ImageView animationView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public EmptySearchResultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptySearchResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptySearchResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so bind gets this layout's own root. A parent, if given,
    // only supplies layout params, and addView attaches the root afterwards when asked.
    View root = inflater.inflate(R.layout.view_empty_search_result_view, parent, false);
    // When this is true, the parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptySearchResultViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast to EmptySearchResultView. Binding a view of another type therefore throws
      // ClassCastException, even when both children exist.
      return new ViewEmptySearchResultViewBinding((EmptySearchResultView) rootView, animationView,
          textViewTitle);
    }
    // For example, if animationView is missing, textViewTitle is never looked up and the message
    // carries the animationView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
