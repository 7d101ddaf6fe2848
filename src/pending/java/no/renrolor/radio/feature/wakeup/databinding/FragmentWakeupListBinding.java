/*
 * Holds the alarm list screen's RecyclerView, toolbar, custom volume selector and its title text,
 * all found under a ConstraintLayout root. Inflation never attaches through the inflater; the new
 * root is added to the parent only when asked and is then passed to bind. bind looks up the four
 * ids in order and either builds the holder or throws a NullPointerException naming the first id
 * it could not find.
 */
package no.renrolor.radio.feature.wakeup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.wakeup.R;
import no.renrolor.radio.feature.wakeup.list.view.VolumeSelectorView;

public final class FragmentWakeupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nothing in this class configures the recycler; it is bound exactly as the layout declares it.
   */
  @NonNull
  public final RecyclerView alarmsListRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VolumeSelectorView volumeSelector;

  @NonNull
  public final TextView volumeTitle;

  private FragmentWakeupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView alarmsListRecycler, @NonNull Toolbar toolbar,
      @NonNull VolumeSelectorView volumeSelector, @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.alarmsListRecycler = alarmsListRecycler;
    this.toolbar = toolbar;
    this.volumeSelector = volumeSelector;
    this.volumeTitle = volumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWakeupListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root has no parent until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWakeupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wakeup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWakeupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alarmsListRecycler;
      RecyclerView alarmsListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (alarmsListRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.volumeSelector;
      // Typed as the custom selector view, so the layout must place that class at this id; any
      // other view type fails the assignment with ClassCastException.
      VolumeSelectorView volumeSelector = ViewBindings.findChildViewById(rootView, id);
      if (volumeSelector == null) {
        break missingId;
      }

      id = R.id.volumeTitle;
      TextView volumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitle == null) {
        break missingId;
      }

      return new FragmentWakeupListBinding((ConstraintLayout) rootView, alarmsListRecycler, toolbar,
          volumeSelector, volumeTitle);
    }
    // Reached only by a break, when id still holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
