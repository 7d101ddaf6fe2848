/*
 * Gives typed access to the fragment_epg_channel layout: its root ConstraintLayout, a
 * DataStatusView, a PickedChannelView and a RecyclerView. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child id in turn and builds the binding only
 * once all three are found. If a view is missing, bind throws a NullPointerException naming that
 * id, so a layout change that drops or renames one fails at bind time rather than at first use.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.radioguide.R;
import no.renrolor.radio.feature.radioguide.view.PickedChannelView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class FragmentEpgChannelBinding {
    /**
     * Root of the inflated tree; getRoot returns it so a fragment can hand it back as its view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DataStatusView dataStatusViewEpg;

    @NonNull
    public final PickedChannelView pickedChannelView;

    @NonNull
    public final RecyclerView recyclerViewEpg;

    private FragmentEpgChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusViewEpg, @NonNull PickedChannelView pickedChannelView,
      @NonNull RecyclerView recyclerViewEpg) {
        this.rootView = rootView;
        this.dataStatusViewEpg = dataStatusViewEpg;
        this.pickedChannelView = pickedChannelView;
        this.recyclerViewEpg = recyclerViewEpg;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpgChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets parent supply layout params while the flag below
        // decides attachment. When attachToParent is true, parent must be non-null because it is
        // dereferenced.
        View root = inflater.inflate(R.layout.fragment_epg_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpgChannelBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to one shared error path, and id still holds the id that
        // failed. The lookup order therefore decides which id is reported when several are absent.
        missingId: {
            id = R.id.dataStatusViewEpg;
            DataStatusView dataStatusViewEpg = ViewBindings.findChildViewById(rootView, id);
            if (dataStatusViewEpg == null) {
                break missingId;
            }

            id = R.id.pickedChannelView;
            PickedChannelView pickedChannelView = ViewBindings.findChildViewById(rootView, id);
            if (pickedChannelView == null) {
                break missingId;
            }

            id = R.id.recyclerViewEpg;
            RecyclerView recyclerViewEpg = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewEpg == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FragmentEpgChannelBinding((ConstraintLayout) rootView, dataStatusViewEpg,
                pickedChannelView, recyclerViewEpg);
        }
        // Example: if only pickedChannelView is absent, id is R.id.pickedChannelView and the
        // message ends with its full name in package:id/pickedChannelView form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
