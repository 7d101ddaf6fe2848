/*
 * Wraps the letter item layout, whose root is a letter view holding one text view, and gives typed
 * access to that text view. The two inflate overloads create the tree and pass it to bind, which
 * looks up the required child and either returns a binding or throws with the missing id's
 * resource name.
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
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter.AlphabeticalAllContentLetterView;

@SuppressWarnings("ALL")
public final class ViewAlphabeticalAllContentLetterBinding implements ViewBinding {
  @NonNull
  private final AlphabeticalAllContentLetterView rootView;

  @NonNull
  public final TextView letter;

  private ViewAlphabeticalAllContentLetterBinding(
      @NonNull AlphabeticalAllContentLetterView rootView, @NonNull TextView letter) {
    this.rootView = rootView;
    this.letter = letter;
  }

  @Override
  @NonNull
  public AlphabeticalAllContentLetterView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlphabeticalAllContentLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlphabeticalAllContentLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root manually means bind always
    // receives the inflated root itself, not the parent; a true flag with a null parent throws
    // when addView is called.
    View root = inflater.inflate(R.layout.view_alphabetical_all_content_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlphabeticalAllContentLetterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be that letter view type; any other
      // type throws ClassCastException.
      return new ViewAlphabeticalAllContentLetterBinding((AlphabeticalAllContentLetterView) rootView, letter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
