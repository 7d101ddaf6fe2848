/*
 * Maps the fragment_category_page layout onto a binding that holds a DataStatusView and a
 * RecyclerView below a ConstraintLayout root. inflate produces the view tree and passes it to
 * bind. bind checks both children in order and returns the binding only if neither is missing.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.frontpageandcategories.R;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class FragmentCategoryPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusView;

  @NonNull
  public final RecyclerView recyclerViewSections;

  private FragmentCategoryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusView, @NonNull RecyclerView recyclerViewSections) {
    this.rootView = rootView;
    this.dataStatusView = dataStatusView;
    this.recyclerViewSections = recyclerViewSections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root lacks parent layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when attachToParent is true, the root is added right after, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing
    int id;
    // dataStatusView is checked before recyclerViewSections, so if both are absent the exception
    // names dataStatusView.
    missingId: {
      id = R.id.dataStatusView;
      DataStatusView dataStatusView = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      id = R.id.recyclerViewSections;
      RecyclerView recyclerViewSections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSections == null) {
        break missingId;
      }

      return new FragmentCategoryPageBinding((ConstraintLayout) rootView, dataStatusView,
          recyclerViewSections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view surfaces as a NullPointerException, so callers get no binding and no partial
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
