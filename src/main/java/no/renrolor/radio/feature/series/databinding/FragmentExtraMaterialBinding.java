/*
 * Binds the extra-material screen: a ConstraintLayout root holding a data status view, an
 * empty-state group with its image and text, a RecyclerView list and a toolbar. inflate builds the
 * tree from the screen layout and passes it to bind. bind finds six child views in a fixed order
 * and builds the binding only when every one is present. The first absent id stops the lookup and
 * is named in a NullPointerException, so no field is ever left null. getRoot returns the
 * ConstraintLayout passed to bind.
 */
package no.renrolor.radio.feature.series.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.series.R;
import no.renrolor.radio.style.view.datastatus.DataStatusView;
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

public final class FragmentExtraMaterialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusViewExtraMaterial;

  @NonNull
  public final Group emptyStatusGroup;

  @NonNull
  public final ImageView emptyStatusImageView;

  @NonNull
  public final TextView emptyStatusTextView;

  @NonNull
  public final RecyclerView recyclerViewExtraMaterial;

  @NonNull
  public final NrkToolbarView toolbar;

  private FragmentExtraMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusViewExtraMaterial, @NonNull Group emptyStatusGroup,
      @NonNull ImageView emptyStatusImageView, @NonNull TextView emptyStatusTextView,
      @NonNull RecyclerView recyclerViewExtraMaterial, @NonNull NrkToolbarView toolbar) {
    this.rootView = rootView;
    this.dataStatusViewExtraMaterial = dataStatusViewExtraMaterial;
    this.emptyStatusGroup = emptyStatusGroup;
    this.emptyStatusImageView = emptyStatusImageView;
    this.emptyStatusTextView = emptyStatusTextView;
    this.recyclerViewExtraMaterial = recyclerViewExtraMaterial;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtraMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtraMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Adding to it is left to the check below, which
    // throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_extra_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtraMaterialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookup order matches field order: dataStatusViewExtraMaterial, emptyStatusGroup,
    // emptyStatusImageView, emptyStatusTextView, recyclerViewExtraMaterial, toolbar. If, say, both
    // the group and the toolbar are missing, id holds emptyStatusGroup when the block exits.
    missingId: {
      id = R.id.dataStatusViewExtraMaterial;
      DataStatusView dataStatusViewExtraMaterial = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusViewExtraMaterial == null) {
        break missingId;
      }

      id = R.id.emptyStatusGroup;
      // emptyStatusGroup is a ConstraintLayout Group, a helper that applies visibility to the
      // views it lists.
      Group emptyStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusGroup == null) {
        break missingId;
      }

      id = R.id.emptyStatusImageView;
      ImageView emptyStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusImageView == null) {
        break missingId;
      }

      id = R.id.emptyStatusTextView;
      TextView emptyStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusTextView == null) {
        break missingId;
      }

      id = R.id.recyclerViewExtraMaterial;
      RecyclerView recyclerViewExtraMaterial = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExtraMaterial == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NrkToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException after all six lookups succeed.
      return new FragmentExtraMaterialBinding((ConstraintLayout) rootView,
          dataStatusViewExtraMaterial, emptyStatusGroup, emptyStatusImageView, emptyStatusTextView,
          recyclerViewExtraMaterial, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
