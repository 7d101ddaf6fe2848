/*
 * Binds the news atom item layout, whose root is a NewsAtomItemView, to ten child views: the
 * background and news icon images, the title and subtitle text, the image credit icon, text and
 * group, and three guidelines. inflate builds the layout and passes its root to bind. bind looks
 * up each child in a fixed order and stops at the first absent one, throwing with its resource
 * name. All ten are required, so every field is non-null once a binding exists.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view.NewsAtomItemView;

public final class ViewNewsatomItemBinding implements ViewBinding {
    @NonNull
    private final NewsAtomItemView rootView;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * A ConstraintLayout Group, required even though it draws nothing itself.
     */
    @NonNull
    public final Group groupImageCredit;

    /**
     * This and the two margin fields are ConstraintLayout guidelines; bind requires each one.
     */
    @NonNull
    public final Guideline guideBottomContentSeparator;

    @NonNull
    public final Guideline guideEndMargin;

    @NonNull
    public final Guideline guideStartMargin;

    @NonNull
    public final ImageView imageCreditIcon;

    @NonNull
    public final ImageView newsIconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView textImageCredit;

    @NonNull
    public final TextView titleText;

    /**
     * Reached only from bind after all ten lookups succeed.
     */
    private ViewNewsatomItemBinding(@NonNull NewsAtomItemView rootView,
            @NonNull ImageView backgroundImage, @NonNull Group groupImageCredit,
            @NonNull Guideline guideBottomContentSeparator, @NonNull Guideline guideEndMargin,
            @NonNull Guideline guideStartMargin, @NonNull ImageView imageCreditIcon,
            @NonNull ImageView newsIconImage, @NonNull TextView subtitleText,
            @NonNull TextView textImageCredit, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.groupImageCredit = groupImageCredit;
        this.guideBottomContentSeparator = guideBottomContentSeparator;
        this.guideEndMargin = guideEndMargin;
        this.guideStartMargin = guideStartMargin;
        this.imageCreditIcon = imageCreditIcon;
        this.newsIconImage = newsIconImage;
        this.subtitleText = subtitleText;
        this.textImageCredit = textImageCredit;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public NewsAtomItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsatomItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view detached, with layout params not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewsatomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the item root for bind; when the flag is true
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_newsatom_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewsatomItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // Every step assigns id before searching, so id always names the view whose lookup failed;
        // for example, if subtitleText is absent, the seven views before it were found, id is
        // R.id.subtitleText, and textImageCredit and titleText are never searched.
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.groupImageCredit;
            Group groupImageCredit = ViewBindings.findChildViewById(rootView, id);
            if (groupImageCredit == null) {
                break missingId;
            }

            id = R.id.guideBottomContentSeparator;
            Guideline guideBottomContentSeparator = ViewBindings.findChildViewById(rootView, id);
            if (guideBottomContentSeparator == null) {
                break missingId;
            }

            id = R.id.guideEndMargin;
            Guideline guideEndMargin = ViewBindings.findChildViewById(rootView, id);
            if (guideEndMargin == null) {
                break missingId;
            }

            id = R.id.guideStartMargin;
            Guideline guideStartMargin = ViewBindings.findChildViewById(rootView, id);
            if (guideStartMargin == null) {
                break missingId;
            }

            id = R.id.imageCreditIcon;
            ImageView imageCreditIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageCreditIcon == null) {
                break missingId;
            }

            id = R.id.newsIconImage;
            ImageView newsIconImage = ViewBindings.findChildViewById(rootView, id);
            if (newsIconImage == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.textImageCredit;
            TextView textImageCredit = ViewBindings.findChildViewById(rootView, id);
            if (textImageCredit == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a NewsAtomItemView or this cast throws ClassCastException after all
            // the lookups have passed.
            return new ViewNewsatomItemBinding((NewsAtomItemView) rootView, backgroundImage,
                    groupImageCredit, guideBottomContentSeparator, guideEndMargin, guideStartMargin,
                    imageCreditIcon, newsIconImage, subtitleText, textImageCredit, titleText);
        }
        // The resource name, in a form ending like id/subtitleText, goes into the
        // NullPointerException so the absent view can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
