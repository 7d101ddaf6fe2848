/*
 * Gives typed access to the single text view inside the letter header layout, whose root is a
 * header view type. inflate builds the layout and always passes its root on to bind, while bind
 * can also be used on an already inflated header. Both end with either a complete binding or a
 * NullPointerException naming the missing child id.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.frontpageandcategories.R;
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter.AlphabeticalCategoryLetterHeaderView;

@SuppressWarnings("ALL")
public final class ViewAlphabeticalCategoryLetterHeaderBinding implements ViewBinding {
  @NonNull
  private final AlphabeticalCategoryLetterHeaderView rootView;

  @NonNull
  public final TextView textViewLetter;

  private ViewAlphabeticalCategoryLetterHeaderBinding(
      @NonNull AlphabeticalCategoryLetterHeaderView rootView, @NonNull TextView textViewLetter) {
    this.rootView = rootView;
    this.textViewLetter = textViewLetter;
  }

  @Override
  @NonNull
  public AlphabeticalCategoryLetterHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlphabeticalCategoryLetterHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlphabeticalCategoryLetterHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument overload, the inflater has no container to
    // build layout params from for the root.
    View root = inflater.inflate(R.layout.view_alphabetical_category_letter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlphabeticalCategoryLetterHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the view that was not found; here
    // there is only one candidate.
    missingId: {
      id = R.id.textViewLetter;
      TextView textViewLetter = ViewBindings.findChildViewById(rootView, id);
      if (textViewLetter == null) {
        break missingId;
      }

      return new ViewAlphabeticalCategoryLetterHeaderBinding((AlphabeticalCategoryLetterHeaderView) rootView, textViewLetter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
