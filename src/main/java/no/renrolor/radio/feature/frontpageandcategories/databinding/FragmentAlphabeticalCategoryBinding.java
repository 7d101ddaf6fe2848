/*
 * Holds the views of the fragment_alphabetical_category layout: a fast-scroll view, a
 * DataStatusView, a Guideline and a RecyclerView, all under a ConstraintLayout root. bind checks
 * the four children one after another and returns a binding only when all of them exist. inflate
 * creates the layout from resources and then runs the same checks. A missing child ends in a
 * NullPointerException naming it, never in a partly filled binding.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.frontpageandcategories.R;
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.AlphabeticalCategoryFastScrollView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class FragmentAlphabeticalCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlphabeticalCategoryFastScrollView alphabetFastScrollView;

  @NonNull
  public final DataStatusView dataStatusView;

  /**
   * A Guideline is a ConstraintLayout positioning helper, but it is still a view found by ID, so
   * the binding requires it like the others.
   */
  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final RecyclerView recyclerViewAlphabetical;

  private FragmentAlphabeticalCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlphabeticalCategoryFastScrollView alphabetFastScrollView,
      @NonNull DataStatusView dataStatusView, @NonNull Guideline guideLineEnd,
      @NonNull RecyclerView recyclerViewAlphabetical) {
    this.rootView = rootView;
    this.alphabetFastScrollView = alphabetFastScrollView;
    this.dataStatusView = dataStatusView;
    this.guideLineEnd = guideLineEnd;
    this.recyclerViewAlphabetical = recyclerViewAlphabetical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlphabeticalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlphabeticalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets layout parameters come from the
    // parent, while the attach step stays explicit below.
    View root = inflater.inflate(R.layout.fragment_alphabetical_category, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlphabeticalCategoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing
    int id;
    // The lookup order is alphabetFastScrollView, dataStatusView, guideLineEnd, then
    // recyclerViewAlphabetical; when several are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.alphabetFastScrollView;
      AlphabeticalCategoryFastScrollView alphabetFastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (alphabetFastScrollView == null) {
        break missingId;
      }

      id = R.id.dataStatusView;
      DataStatusView dataStatusView = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.recyclerViewAlphabetical;
      RecyclerView recyclerViewAlphabetical = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAlphabetical == null) {
        break missingId;
      }

      return new FragmentAlphabeticalCategoryBinding((ConstraintLayout) rootView,
          alphabetFastScrollView, dataStatusView, guideLineEnd, recyclerViewAlphabetical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
