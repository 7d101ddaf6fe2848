/*
 * Binds the view_epg_pager layout's DataStatusView and ViewPager2. inflate adds the layout's views
 * into the given parent and binds against the parent itself, so the parent serves as the root.
 * Both views must be found under that root, or bind throws a NullPointerException naming the id it
 * could not find.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import no.renrolor.radio.feature.radioguide.R;
import no.renrolor.radio.style.view.datastatus.DataStatusView;

public final class ViewEpgPagerBinding {
    /**
     * Plain View, not a layout type: it is the parent from inflate or the argument to bind, with
     * no cast needed.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final DataStatusView dataStatusViewEpgChannels;

    @NonNull
    public final ViewPager2 viewPagerEpg;

    private ViewEpgPagerBinding(@NonNull View rootView,
      @NonNull DataStatusView dataStatusViewEpgChannels, @NonNull ViewPager2 viewPagerEpg) {
        this.rootView = rootView;
        this.dataStatusViewEpgChannels = dataStatusViewEpgChannels;
        this.viewPagerEpg = viewPagerEpg;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEpgPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message parent, since inflating into it and
        // binding to it both need a real ViewGroup.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // LayoutInflater attaches the inflated content to parent because a root is passed without
        // an attach flag. bind(parent) then finds the new children inside it.
        inflater.inflate(R.layout.view_epg_pager, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEpgPagerBinding bind(@NonNull View rootView) {
        int id;
        // dataStatusViewEpgChannels is checked before viewPagerEpg. If both are missing, only the
        // status view's id appears in the exception.
        missingId: {
            id = R.id.dataStatusViewEpgChannels;
            DataStatusView dataStatusViewEpgChannels = ViewBindings.findChildViewById(rootView, id);
            if (dataStatusViewEpgChannels == null) {
                break missingId;
            }

            id = R.id.viewPagerEpg;
            ViewPager2 viewPagerEpg = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerEpg == null) {
                break missingId;
            }

            return new ViewEpgPagerBinding(rootView, dataStatusViewEpgChannels, viewPagerEpg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
