/*
 * Binds the page-status content, which is inflated into a caller-supplied parent rather than
 * having a root of its own. inflate requires a non-null parent, adds the layout's views into it
 * and then binds that parent. bind looks up a button, an image and two text views under the given
 * root, and throws with the name of the first missing ID.
 */
package no.renrolor.radio.feature.mycontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.mycontent.R;

public final class ViewMyPageStatusBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton buttonStatusView;

  @NonNull
  public final ImageView imageViewStar;

  @NonNull
  public final TextView textViewLoginMessage;

  @NonNull
  public final TextView textViewTitle;

  private ViewMyPageStatusBinding(@NonNull View rootView,
      @NonNull AppCompatButton buttonStatusView, @NonNull ImageView imageViewStar,
      @NonNull TextView textViewLoginMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonStatusView = buttonStatusView;
    this.imageViewStar = imageViewStar;
    this.textViewLoginMessage = textViewLoginMessage;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyPageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views are added directly into it, and a null
    // parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Uses the two-argument inflate with a non-null root, which attaches the inflated content to
    // the parent.
    inflater.inflate(R.layout.view_my_page_status, parent);
    // Binds the parent itself, so getRoot returns the caller's ViewGroup and the lookups search
    // the parent's children, which include the content just added.
    return bind(parent);
  }

  @NonNull
  public static ViewMyPageStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonStatusView;
      AppCompatButton buttonStatusView = ViewBindings.findChildViewById(rootView, id);
      if (buttonStatusView == null) {
        break missingId;
      }

      id = R.id.imageViewStar;
      ImageView imageViewStar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar == null) {
        break missingId;
      }

      id = R.id.textViewLoginMessage;
      TextView textViewLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type is accepted.
      return new ViewMyPageStatusBinding(rootView, buttonStatusView, imageViewStar,
          textViewLoginMessage, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
