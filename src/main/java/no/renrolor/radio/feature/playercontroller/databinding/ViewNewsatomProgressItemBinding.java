/*
 * Wraps a layout whose single root is a ProgressBar, so the binding holds no child fields and
 * getRoot returns that bar. inflate builds the layout and passes it to bind, which checks for null
 * and casts.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.playercontroller.R;

public final class ViewNewsatomProgressItemBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    private ViewNewsatomProgressItemBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewsatomProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewsatomProgressItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached here so the ProgressBar itself is returned; a true flag needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_newsatom_progress_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewsatomProgressItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView instead of later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // With no children to find, the only other failure is a root that is not a ProgressBar.
        return new ViewNewsatomProgressItemBinding((ProgressBar) rootView);
    }
}
