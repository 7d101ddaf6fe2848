/*
 * Inflates the persistent search bar's layout straight into a caller-supplied parent and binds
 * four children from it: a clear button, a card, the query edit text and a search icon. There is
 * no detached inflate overload. The parent itself becomes the binding's root, so getRoot returns
 * that container rather than a view created by the layout. Lookups run on the parent, so the
 * children must be reachable from it after inflation.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;

public final class ViewPersistentSearchBarBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, because it is whatever view was handed to bind. When bind
   * is reached through inflate, this is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonClear;

  @NonNull
  public final CardView cardViewSearch;

  @NonNull
  public final EditText editTextQuery;

  @NonNull
  public final ImageView imageViewSearch;

  private ViewPersistentSearchBarBinding(@NonNull View rootView, @NonNull ImageButton buttonClear,
      @NonNull CardView cardViewSearch, @NonNull EditText editTextQuery,
      @NonNull ImageView imageViewSearch) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.cardViewSearch = cardViewSearch;
    this.editTextQuery = editTextQuery;
    this.imageViewSearch = imageViewSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersistentSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required. This explicit check fails fast with the message "parent" before any
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. parent therefore already
    // holds the children when bind searches it.
    inflater.inflate(R.layout.view_persistent_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPersistentSearchBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.buttonClear;
      ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.cardViewSearch;
      CardView cardViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.editTextQuery;
      EditText editTextQuery = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuery == null) {
        break missingId;
      }

      id = R.id.imageViewSearch;
      ImageView imageViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearch == null) {
        break missingId;
      }

      // No cast is applied, so any View that contains all four ids yields a binding.
      return new ViewPersistentSearchBarBinding(rootView, buttonClear, cardViewSearch, editTextQuery,
          imageViewSearch);
    }
    // For example, if cardViewSearch is missing, buttonClear was already found and id is
    // R.id.cardViewSearch, so the exception names it. editTextQuery and imageViewSearch are not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
