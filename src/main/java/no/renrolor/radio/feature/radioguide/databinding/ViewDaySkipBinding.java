/*
 * Binds the view_day_skip layout's previous and next ImageButtons and its day TextView. Unlike a
 * detached inflate, inflate adds the layout's views directly into the given parent and then binds
 * against that parent. The parent therefore becomes the binding's root, and there is no overload
 * without a parent. bind throws a NullPointerException naming the first of the three ids it cannot
 * find.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.radioguide.R;

public final class ViewDaySkipBinding {
    /**
     * Holds the parent given to inflate, or whatever view was given to bind, not a view created
     * from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton buttonNext;

    @NonNull
    public final ImageButton buttonPrevious;

    @NonNull
    public final TextView textViewDay;

    private ViewDaySkipBinding(@NonNull View rootView, @NonNull ImageButton buttonNext,
      @NonNull ImageButton buttonPrevious, @NonNull TextView textViewDay) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.textViewDay = textViewDay;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDaySkipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
        // The explicit check fails with the message parent before anything is inflated, even when
        // callers ignore the NonNull annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null root without an attach flag makes LayoutInflater attach the inflated
        // views to parent, which is why bind searches parent.
        inflater.inflate(R.layout.view_day_skip, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewDaySkipBinding bind(@NonNull View rootView) {
        int id;
        // Searched order is buttonNext, buttonPrevious, then textViewDay; the first one absent is
        // the one named in the exception.
        missingId: {
            id = R.id.buttonNext;
            ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.buttonPrevious;
            ImageButton buttonPrevious = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrevious == null) {
                break missingId;
            }

            id = R.id.textViewDay;
            TextView textViewDay = ViewBindings.findChildViewById(rootView, id);
            if (textViewDay == null) {
                break missingId;
            }

            return new ViewDaySkipBinding(rootView, buttonNext, buttonPrevious, textViewDay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
