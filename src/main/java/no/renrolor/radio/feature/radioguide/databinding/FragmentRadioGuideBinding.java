/*
 * Gives typed access to the fragment_radio_guide layout: a calendar ImageButton, a DaySkipView, an
 * EpgViewPager and a MaterialToolbar, all under a ConstraintLayout root. inflate builds the tree
 * without attaching it, optionally adds it to a parent, then calls bind. bind fills each field
 * with a lookup by id and returns the binding only when all four views exist. Otherwise it throws,
 * naming the first absent id.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import no.renrolor.radio.feature.radioguide.R;
import no.renrolor.radio.feature.radioguide.view.DaySkipView;
import no.renrolor.radio.feature.radioguide.view.EpgViewPager;

public final class FragmentRadioGuideBinding {
    /**
     * Root of the tree; getRoot returns this, not any of the child references.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonCalendar;

    @NonNull
    public final DaySkipView daySkipView;

    @NonNull
    public final EpgViewPager epgViewPager;

    @NonNull
    public final MaterialToolbar radioGuideToolbar;

    private FragmentRadioGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCalendar, @NonNull DaySkipView daySkipView,
      @NonNull EpgViewPager epgViewPager, @NonNull MaterialToolbar radioGuideToolbar) {
        this.rootView = rootView;
        this.buttonCalendar = buttonCalendar;
        this.daySkipView = daySkipView;
        this.epgViewPager = epgViewPager;
        this.radioGuideToolbar = radioGuideToolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRadioGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent, so the root's layout params come only
        // from the layout itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRadioGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below, not by the inflater, so bind always receives
        // the layout's own root rather than the parent. A true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_radio_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRadioGuideBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: buttonCalendar, daySkipView, epgViewPager,
        // radioGuideToolbar. A miss skips the remaining lookups and the constructor, leaving id
        // set to the failed one.
        missingId: {
            id = R.id.buttonCalendar;
            ImageButton buttonCalendar = ViewBindings.findChildViewById(rootView, id);
            if (buttonCalendar == null) {
                break missingId;
            }

            id = R.id.daySkipView;
            DaySkipView daySkipView = ViewBindings.findChildViewById(rootView, id);
            if (daySkipView == null) {
                break missingId;
            }

            id = R.id.epgViewPager;
            EpgViewPager epgViewPager = ViewBindings.findChildViewById(rootView, id);
            if (epgViewPager == null) {
                break missingId;
            }

            id = R.id.radioGuideToolbar;
            MaterialToolbar radioGuideToolbar = ViewBindings.findChildViewById(rootView, id);
            if (radioGuideToolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout, for example when bind is handed a child view instead of the layout
            // root.
            return new FragmentRadioGuideBinding((ConstraintLayout) rootView, buttonCalendar,
                daySkipView, epgViewPager, radioGuideToolbar);
        }
        // getResourceName turns the int id into a readable package:id/name string for the
        // exception message, so the missing view can be identified from a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
