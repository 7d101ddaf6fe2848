/*
 * Wraps the section screen layout, a constraint layout holding a toolbar view and a recycler, so
 * callers reach both children through typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds each required child by id
 * and fails fast with the missing id's resource name. bind can also be called directly on a tree
 * that is already inflated.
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
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

@SuppressWarnings("ALL")
public final class FragmentSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NrkToolbarView nrkToolbarView;

  @NonNull
  public final RecyclerView sectionRecycler;

  private FragmentSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NrkToolbarView nrkToolbarView, @NonNull RecyclerView sectionRecycler) {
    this.rootView = rootView;
    this.nrkToolbarView = nrkToolbarView;
    this.sectionRecycler = sectionRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_section, parent, false);
    // Attaching is done by hand after inflating with false, so the inflater only uses parent for
    // layout params; if attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so breaking out leaves it pointing at the first
    // missing view; the toolbar is checked before the recycler, so if both are missing the
    // toolbar's id is reported.
    missingId: {
      id = R.id.nrkToolbarView;
      NrkToolbarView nrkToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (nrkToolbarView == null) {
        break missingId;
      }

      id = R.id.sectionRecycler;
      RecyclerView sectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sectionRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSectionBinding((ConstraintLayout) rootView, nrkToolbarView,
          sectionRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
