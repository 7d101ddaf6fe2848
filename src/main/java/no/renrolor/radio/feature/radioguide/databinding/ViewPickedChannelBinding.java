/*
 * Binds the view_picked_channel layout's two ImageViews, a dropdown icon and a channel logo.
 * inflate adds the layout's views into the given parent and binds against that parent, making the
 * parent the root. bind fills both fields only if both ids resolve under the root. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.radioguide.R;

public final class ViewPickedChannelBinding {
    /**
     * Holds the view that was searched: the parent given to inflate, or the argument to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView dropdownIcon;

    @NonNull
    public final ImageView imageViewChannelLogo;

    private ViewPickedChannelBinding(@NonNull View rootView, @NonNull ImageView dropdownIcon,
      @NonNull ImageView imageViewChannelLogo) {
        this.rootView = rootView;
        this.dropdownIcon = dropdownIcon;
        this.imageViewChannelLogo = imageViewChannelLogo;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPickedChannelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
        // Fails fast on a null parent with the message parent, since there would be nothing to
        // inflate into or bind against.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Giving the inflater a root with no attach flag attaches the new views to parent, so
        // parent must be a ViewGroup that can hold them.
        inflater.inflate(R.layout.view_picked_channel, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPickedChannelBinding bind(@NonNull View rootView) {
        int id;
        // dropdownIcon is resolved before imageViewChannelLogo, and that order decides which id is
        // reported when both are absent.
        missingId: {
            id = R.id.dropdownIcon;
            ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
            if (dropdownIcon == null) {
                break missingId;
            }

            id = R.id.imageViewChannelLogo;
            ImageView imageViewChannelLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewChannelLogo == null) {
                break missingId;
            }

            return new ViewPickedChannelBinding(rootView, dropdownIcon, imageViewChannelLogo);
        }
        // getResourceName turns the failed id into a package:id/name string, such as one ending
        // id/dropdownIcon, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
