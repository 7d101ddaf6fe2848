/*
 * Wraps the channel picker layout and exposes its recycler, toolbar and status view as typed
 * fields, so callers skip repeated id lookups. Callers either inflate, which builds the layout and
 * then binds it, or call bind on a view tree they already hold. Both paths end in bind, which
 * resolves each child by id and stops with a NullPointerException naming the first id it cannot
 * find.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class FragmentChannelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelListRecycler;

  @NonNull
  public final Toolbar channelPickerToolbar;

  @NonNull
  public final DataStatusView dataStatusViewChannelPicker;

  private FragmentChannelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelListRecycler, @NonNull Toolbar channelPickerToolbar,
      @NonNull DataStatusView dataStatusViewChannelPicker) {
    this.rootView = rootView;
    this.channelListRecycler = channelListRecycler;
    this.channelPickerToolbar = channelPickerToolbar;
    this.dataStatusViewChannelPicker = dataStatusViewChannelPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // without adding the view, so attaching is left to the step below. parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_channel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPickerBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so breaking out of the labeled block leaves the
    // failing id behind for the error message. For example, a missing toolbar yields a message
    // ending in a resource name of the form package:id/channelPickerToolbar.
    int id;
    missingId: {
      id = R.id.channelListRecycler;
      RecyclerView channelListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelListRecycler == null) {
        break missingId;
      }

      id = R.id.channelPickerToolbar;
      Toolbar channelPickerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (channelPickerToolbar == null) {
        break missingId;
      }

      id = R.id.dataStatusViewChannelPicker;
      DataStatusView dataStatusViewChannelPicker = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusViewChannelPicker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentChannelPickerBinding((ConstraintLayout) rootView, channelListRecycler,
          channelPickerToolbar, dataStatusViewChannelPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
