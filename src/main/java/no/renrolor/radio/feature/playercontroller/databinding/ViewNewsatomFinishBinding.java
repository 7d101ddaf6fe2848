/*
 * Binds the news atom finish layout, whose root is a NewsAtomFinishView, to its header text,
 * up-next controls, four guidelines and an optional check icon. inflate builds the layout and
 * passes the root to bind, which tolerates an absent check icon but requires the other eight
 * views. Lookups run in a fixed order and stop at the first absent required view, whose resource
 * name goes into the thrown exception. Callers must check checkIcon for null, while every other
 * field is set once the binding exists.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view.NewsAtomFinishView;
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view.NewsAtomNextUpButton;

public final class ViewNewsatomFinishBinding implements ViewBinding {
    @NonNull
    private final NewsAtomFinishView rootView;

    /**
     * The only nullable field: bind stores whatever its lookup returned, including null when the
     * layout has no check icon.
     */
    @Nullable
    public final ImageView checkIcon;

    /**
     * The four Guideline fields are ConstraintLayout guidelines; bind requires all of them.
     */
    @NonNull
    public final Guideline guideBottomMargin;

    @NonNull
    public final Guideline guideEndMargin;

    @NonNull
    public final Guideline guideHeaderBottom;

    @NonNull
    public final Guideline guideStartMargin;

    @NonNull
    public final ImageButton nextContentCancelButton;

    @NonNull
    public final NewsAtomNextUpButton skipNextContentButton;

    @NonNull
    public final TextView titleText;

    /**
     * A ConstraintLayout Group, required like the other views.
     */
    @NonNull
    public final Group upNextGroup;

    private ViewNewsatomFinishBinding(@NonNull NewsAtomFinishView rootView,
            @Nullable ImageView checkIcon, @NonNull Guideline guideBottomMargin,
            @NonNull Guideline guideEndMargin, @NonNull Guideline guideHeaderBottom,
            @NonNull Guideline guideStartMargin, @NonNull ImageButton nextContentCancelButton,
            @NonNull NewsAtomNextUpButton skipNextContentButton, @NonNull TextView titleText,
            @NonNull Group upNextGroup) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.guideBottomMargin = guideBottomMargin;
        this.guideEndMargin = guideEndMargin;
        this.guideHeaderBottom = guideHeaderBottom;
        this.guideStartMargin = guideStartMargin;
        this.nextContentCancelButton = nextContentCancelButton;
        this.skipNextContentButton = skipNextContentButton;
        this.titleText = titleText;
        this.upNextGroup = upNextGroup;
    }

    @Override
    @NonNull
    public NewsAtomFinishView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsatomFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewsatomFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root; a true flag then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_newsatom_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewsatomFinishBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // When the block is left early, id holds the first absent required view; for instance,
        // with guideEndMargin absent, guideBottomMargin was found, id is R.id.guideEndMargin, and
        // the remaining five lookups are skipped.
        missingId: {
            // The check icon is optional in this layout.
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, R.id.checkIcon);

            id = R.id.guideBottomMargin;
            Guideline guideBottomMargin = ViewBindings.findChildViewById(rootView, id);
            if (guideBottomMargin == null) {
                break missingId;
            }

            id = R.id.guideEndMargin;
            Guideline guideEndMargin = ViewBindings.findChildViewById(rootView, id);
            if (guideEndMargin == null) {
                break missingId;
            }

            id = R.id.guideHeaderBottom;
            Guideline guideHeaderBottom = ViewBindings.findChildViewById(rootView, id);
            if (guideHeaderBottom == null) {
                break missingId;
            }

            id = R.id.guideStartMargin;
            Guideline guideStartMargin = ViewBindings.findChildViewById(rootView, id);
            if (guideStartMargin == null) {
                break missingId;
            }

            id = R.id.nextContentCancelButton;
            ImageButton nextContentCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (nextContentCancelButton == null) {
                break missingId;
            }

            id = R.id.skipNextContentButton;
            NewsAtomNextUpButton skipNextContentButton = ViewBindings.findChildViewById(rootView, id);
            if (skipNextContentButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.upNextGroup;
            Group upNextGroup = ViewBindings.findChildViewById(rootView, id);
            if (upNextGroup == null) {
                break missingId;
            }

            // Reached only when all eight required views are found; checkIcon may still be null
            // here, and the root must be a NewsAtomFinishView.
            return new ViewNewsatomFinishBinding((NewsAtomFinishView) rootView, checkIcon,
                    guideBottomMargin, guideEndMargin, guideHeaderBottom, guideStartMargin,
                    nextContentCancelButton, skipNextContentButton, titleText, upNextGroup);
        }
        // The message names only the first absent view even if several are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
