/*
 * Binds the view_epg_header layout, whose root is an EpgHeaderItemView containing a single title
 * TextView. inflate builds the tree detached, adds it to the parent only when asked, and passes
 * the layout root to bind. bind finds the title by id, casts the root, and throws a
 * NullPointerException naming the id if the title is absent.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.radioguide.R;
import no.renrolor.radio.feature.radioguide.epg.view.adaper.EpgHeaderItemView;

public final class ViewEpgHeaderBinding {
    /**
     * Typed as EpgHeaderItemView, so getRoot hands callers that class without a further cast.
     */
    @NonNull
    private final EpgHeaderItemView rootView;

    @NonNull
    public final TextView textViewEpgHeaderTitle;

    private ViewEpgHeaderBinding(@NonNull EpgHeaderItemView rootView,
      @NonNull TextView textViewEpgHeaderTitle) {
        this.rootView = rootView;
        this.textViewEpgHeaderTitle = textViewEpgHeaderTitle;
    }

    @NonNull
    public EpgHeaderItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEpgHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent layout params and no attachment, which suits callers that
        // position the header themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEpgHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; addView below does so only when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.view_epg_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEpgHeaderBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only id that can be reported is textViewEpgHeaderTitle.
        missingId: {
            id = R.id.textViewEpgHeaderTitle;
            TextView textViewEpgHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewEpgHeaderTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is any view other than an
            // EpgHeaderItemView.
            return new ViewEpgHeaderBinding((EpgHeaderItemView) rootView, textViewEpgHeaderTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
