/*
 * Binds the view_pick_channel layout's ImageView, named buttonNext, and a TextView, named
 * textViewDay. inflate places the layout's views into the given parent and binds against that
 * parent, so the parent is the root. bind needs both ids under the root and throws a
 * NullPointerException naming the first one missing.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.radioguide.R;

public final class ViewPickChannelBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as ImageView rather than ImageButton, so only ImageView members are available through
     * this field.
     */
    @NonNull
    public final ImageView buttonNext;

    @NonNull
    public final TextView textViewDay;

    private ViewPickChannelBinding(@NonNull View rootView, @NonNull ImageView buttonNext,
      @NonNull TextView textViewDay) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.textViewDay = textViewDay;
    }

    @NonNull
    public View getRoot() {
        // Returns the parent from inflate, or whatever view was given to bind, not a view inflated
        // from view_pick_channel.
        return rootView;
    }

    @NonNull
    public static ViewPickChannelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
        // Rejects a null parent with the message parent before inflation, since the parent becomes
        // the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views join parent as children, so repeated calls on the same parent add
        // another copy each time.
        inflater.inflate(R.layout.view_pick_channel, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPickChannelBinding bind(@NonNull View rootView) {
        int id;
        // buttonNext is looked up first, then textViewDay; a miss jumps straight to building the
        // error message.
        missingId: {
            id = R.id.buttonNext;
            ImageView buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.textViewDay;
            TextView textViewDay = ViewBindings.findChildViewById(rootView, id);
            if (textViewDay == null) {
                break missingId;
            }

            return new ViewPickChannelBinding(rootView, buttonNext, textViewDay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
