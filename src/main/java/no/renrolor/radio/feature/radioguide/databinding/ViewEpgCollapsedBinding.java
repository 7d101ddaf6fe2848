/*
 * Binds the collapsed guide row's four required child views. bind tries them in a fixed order
 * inside a labelled block and writes each id to id before its lookup. The first missing view
 * breaks out with that id still set, and the code after the block turns it into a resource name
 * for the NullPointerException. When all four are found, the root is cast to CollapsedEpgItemView.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.radioguide.epg.view.adaper.CollapsedEpgItemView;
import no.renrolor.radio.feature.radioguide.R;
import no.renrolor.radio.feature.radioguide.view.NowPlayingSoundWaveView;

/** The views of view_epg_collapsed.xml. */
public final class ViewEpgCollapsedBinding {
    @NonNull
    private final CollapsedEpgItemView rootView;

    @NonNull
    public final View viewSubEntryLine;

    @NonNull
    public final TextView textViewEpgTime;

    @NonNull
    public final TextView textViewEpgTitle;

    @NonNull
    public final NowPlayingSoundWaveView nowPlayingSoundWaveView;

    private ViewEpgCollapsedBinding(@NonNull CollapsedEpgItemView rootView, @NonNull View viewSubEntryLine,
      @NonNull TextView textViewEpgTime,
      @NonNull TextView textViewEpgTitle,
      @NonNull NowPlayingSoundWaveView nowPlayingSoundWaveView) {
        this.rootView = rootView;
        this.viewSubEntryLine = viewSubEntryLine;
        this.textViewEpgTime = textViewEpgTime;
        this.textViewEpgTitle = textViewEpgTitle;
        this.nowPlayingSoundWaveView = nowPlayingSoundWaveView;
    }

    @NonNull
    public CollapsedEpgItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEpgCollapsedBinding bind(@NonNull View rootView) {
        // id is read only after a break, when it holds the id of the lookup that failed.
        int id;
        // The block's only normal exit is the return at its end; every break falls through to the
        // throw.
        missingId: {
            id = R.id.viewSubEntryLine;
            View viewSubEntryLine = ViewBindings.findChildViewById(rootView, id);
            if (viewSubEntryLine == null) {
                break missingId;
            }

            id = R.id.textViewEpgTime;
            TextView textViewEpgTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewEpgTime == null) {
                break missingId;
            }

            id = R.id.textViewEpgTitle;
            TextView textViewEpgTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewEpgTitle == null) {
                break missingId;
            }

            id = R.id.nowPlayingSoundWaveView;
            NowPlayingSoundWaveView nowPlayingSoundWaveView = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingSoundWaveView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a CollapsedEpgItemView.
            return new ViewEpgCollapsedBinding((CollapsedEpgItemView) rootView, viewSubEntryLine, textViewEpgTime, textViewEpgTitle, nowPlayingSoundWaveView);
        }
        // getResourceName gives the package-qualified name, in the form package:id/entry, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
