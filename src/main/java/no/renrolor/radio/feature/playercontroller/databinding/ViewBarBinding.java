/*
 * Binds the bar layout, whose root is a BarView, to its three child views: the bar line and two
 * ImageViews. inflate builds the layout and passes the root to bind, which looks up the children
 * in order and fails with the resource name of the first absent one. A binding that exists has all
 * three children and a root already cast to BarView.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.scrubview.BarLineView;
import no.renrolor.radio.feature.playercontroller.scrubview.BarView;

public final class ViewBarBinding implements ViewBinding {
    @NonNull
    private final BarView rootView;

    @NonNull
    public final BarLineView barLine;

    @NonNull
    public final ImageView indexMark;

    @NonNull
    public final ImageView indexNote;

    private ViewBarBinding(@NonNull BarView rootView, @NonNull BarLineView barLine,
            @NonNull ImageView indexMark, @NonNull ImageView indexNote) {
        this.rootView = rootView;
        this.barLine = barLine;
        this.indexMark = indexMark;
        this.indexNote = indexNote;
    }

    @Override
    @NonNull
    public BarView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so bind receives the BarView and not the parent; a true flag adds it
        // through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBarBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // The labelled block is left early on the first absent child with id still set to it; if
        // indexMark is absent, barLine was found and indexNote is never searched.
        missingId: {
            id = R.id.barLine;
            BarLineView barLine = ViewBindings.findChildViewById(rootView, id);
            if (barLine == null) {
                break missingId;
            }

            id = R.id.indexMark;
            ImageView indexMark = ViewBindings.findChildViewById(rootView, id);
            if (indexMark == null) {
                break missingId;
            }

            id = R.id.indexNote;
            ImageView indexNote = ViewBindings.findChildViewById(rootView, id);
            if (indexNote == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast requires the root to be a
            // BarView.
            return new ViewBarBinding((BarView) rootView, barLine, indexMark, indexNote);
        }
        // The resource name, ending in a form such as id/indexMark, goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
