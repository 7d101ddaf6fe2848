/*
 * Binds the program row layout, exposing its image and title views next to the root program view.
 * inflate produces the tree and routes it through bind, which resolves the image first and the
 * title second and returns a binding only when both exist. bind can also be called on a view that
 * is already inflated.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.frontpageandcategories.R;
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter.AlphabeticalCategoryProgramView;

@SuppressWarnings("ALL")
public final class ViewAlphabeticalCategoryProgramBinding implements ViewBinding {
  @NonNull
  private final AlphabeticalCategoryProgramView rootView;

  @NonNull
  public final ImageView imageViewProgramImage;

  @NonNull
  public final TextView textViewProgramTitle;

  private ViewAlphabeticalCategoryProgramBinding(
      @NonNull AlphabeticalCategoryProgramView rootView,
      @NonNull ImageView imageViewProgramImage, @NonNull TextView textViewProgramTitle) {
    this.rootView = rootView;
    this.imageViewProgramImage = imageViewProgramImage;
    this.textViewProgramTitle = textViewProgramTitle;
  }

  @Override
  @NonNull
  public AlphabeticalCategoryProgramView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlphabeticalCategoryProgramBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlphabeticalCategoryProgramBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while refusing to attach lets the inflater build the root's layout params for
    // that container; the flag then decides on the next line whether to add it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_alphabetical_category_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlphabeticalCategoryProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order matters for the error: with both children missing, the exception names the
      // image id because the block breaks before the title is searched.
      id = R.id.imageViewProgramImage;
      ImageView imageViewProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProgramImage == null) {
        break missingId;
      }

      id = R.id.textViewProgramTitle;
      TextView textViewProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgramTitle == null) {
        break missingId;
      }

      return new ViewAlphabeticalCategoryProgramBinding((AlphabeticalCategoryProgramView) rootView,
          imageViewProgramImage, textViewProgramTitle);
    }
    // Reached only through a break, with id still set to the child that was not found;
    // getResourceName turns the integer into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
