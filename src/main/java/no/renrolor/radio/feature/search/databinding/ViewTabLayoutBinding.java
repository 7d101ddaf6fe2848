/*
 * Binds a tab layout whose ConstraintLayout root holds a count label and a title label. inflate
 * creates the tree from the layout resource and passes it to bind. bind fetches both labels, count
 * first, and either returns a binding holding them and the root or throws naming the absent id.
 */
package no.renrolor.radio.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.search.R;

public final class ViewTabLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewTabCount;

  @NonNull
  public final TextView textViewTabTitle;

  private ViewTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewTabCount, @NonNull TextView textViewTabTitle) {
    this.rootView = rootView;
    this.textViewTabCount = textViewTabCount;
    this.textViewTabTitle = textViewTabTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.textViewTabCount;
      TextView textViewTabCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabCount == null) {
        break missingId;
      }

      id = R.id.textViewTabTitle;
      TextView textViewTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException when the bound root is not a ConstraintLayout,
      // even if both labels were found.
      return new ViewTabLayoutBinding((ConstraintLayout) rootView, textViewTabCount,
          textViewTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null field, so a layout that
    // drops either id fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
