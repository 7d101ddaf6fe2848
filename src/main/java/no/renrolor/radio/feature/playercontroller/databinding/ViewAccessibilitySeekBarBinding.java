/*
 * Wraps a layout whose root is itself the AccessibilitySeekBar, so the binding has no child fields
 * and getRoot returns that seek bar. inflate builds the layout and hands it to bind, which only
 * checks for null and casts.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.scrubview.AccessibilitySeekBar;

public final class ViewAccessibilitySeekBarBinding implements ViewBinding {
    @NonNull
    private final AccessibilitySeekBar rootView;

    private ViewAccessibilitySeekBarBinding(@NonNull AccessibilitySeekBar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AccessibilitySeekBar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccessibilitySeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAccessibilitySeekBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the call returns the seek bar itself; attaching is done below,
        // which needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.view_accessibility_seek_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAccessibilitySeekBarBinding bind(@NonNull View rootView) {
        // A null root gets an explicit NullPointerException with the message rootView, not a
        // failure inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed; a root that is not an AccessibilitySeekBar throws
        // ClassCastException.
        return new ViewAccessibilitySeekBarBinding((AccessibilitySeekBar) rootView);
    }
}
