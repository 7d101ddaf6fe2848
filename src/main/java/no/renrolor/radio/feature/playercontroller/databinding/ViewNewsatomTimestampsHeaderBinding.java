/*
 * Binds the news atom timestamps header layout, whose root is a NewsAtomHeaderView, to its header,
 * title and subtitle TextViews. inflate builds the layout and passes its root to bind. bind looks
 * up the three texts in a fixed order and stops at the first absent one, throwing with its
 * resource name, so a binding that exists has all three fields set.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view.NewsAtomHeaderView;

public final class ViewNewsatomTimestampsHeaderBinding implements ViewBinding {
    @NonNull
    private final NewsAtomHeaderView rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this, and only after all three lookups succeed.
     */
    private ViewNewsatomTimestampsHeaderBinding(@NonNull NewsAtomHeaderView rootView,
            @NonNull TextView headerText, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public NewsAtomHeaderView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsatomTimestampsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewsatomTimestampsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the header root, not the parent, is handed to bind; with the flag
        // true the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_newsatom_timestamps_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewsatomTimestampsHeaderBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // id tracks the lookup in progress, so leaving the block early reports that view; with
        // subtitleText absent, headerText was found, id is R.id.subtitleText, and titleText is
        // never searched.
        missingId: {
            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a NewsAtomHeaderView, or this cast throws ClassCastException.
            return new ViewNewsatomTimestampsHeaderBinding((NewsAtomHeaderView) rootView, headerText,
                    subtitleText, titleText);
        }
        // Only the first absent view is named in the message, in a form ending like
        // id/subtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
