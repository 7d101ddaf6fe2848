/*
 * Binds the expanded guide row's fifteen required child views: five MaterialButtons, four
 * TextViews, two ImageViews, two plain Views, a ComposeView and a NowPlayingSoundWaveView. bind
 * uses the same labelled-block pattern as ViewEpgCollapsedBinding, recording each id before its
 * lookup so that the first missing view is named in a NullPointerException. Its first four lookups
 * match that class's views in name, type and order. Only when all fifteen are found is the root
 * cast to ExpandedEpgItemView and passed to the private constructor.
 */
package no.renrolor.radio.feature.radioguide.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import androidx.compose.ui.platform.ComposeView;
import com.google.android.material.button.MaterialButton;
import no.renrolor.radio.feature.radioguide.epg.view.adaper.ExpandedEpgItemView;
import no.renrolor.radio.feature.radioguide.R;
import no.renrolor.radio.feature.radioguide.view.NowPlayingSoundWaveView;

/** The views of view_epg_expanded.xml. */
public final class ViewEpgExpandedBinding {
    /**
     * The root is kept as the concrete ExpandedEpgItemView, so getRoot callers need no cast.
     */
    @NonNull
    private final ExpandedEpgItemView rootView;

    @NonNull
    public final View viewSubEntryLine;

    @NonNull
    public final TextView textViewEpgTime;

    @NonNull
    public final TextView textViewEpgTitle;

    @NonNull
    public final NowPlayingSoundWaveView nowPlayingSoundWaveView;

    /**
     * viewTop and viewSubEntryLine are bound as plain View, so any view class satisfies them.
     */
    @NonNull
    public final View viewTop;

    /**
     * As a ComposeView, this view shows Compose content set on it, not a drawable.
     */
    @NonNull
    public final ComposeView imageViewEpgOverlay;

    /**
     * All five MaterialButtons are required; a layout without any one of them fails in bind.
     */
    @NonNull
    public final MaterialButton publicInteractionButton;

    @NonNull
    public final MaterialButton radioguideOnDemandPlayButton;

    @NonNull
    public final ImageView radioguideOnDemandDropdownMenu;

    @NonNull
    public final MaterialButton listenFromStartButton;

    @NonNull
    public final MaterialButton listenLiveButton;

    @NonNull
    public final MaterialButton goToSeriesButton;

    /**
     * This title is separate from textViewEpgTitle, and both title TextViews must be present.
     */
    @NonNull
    public final TextView textViewEpgTitleExpanded;

    @NonNull
    public final TextView textViewEpgDescription;

    @NonNull
    public final ImageView imageViewEpg;

    /**
     * The parameters arrive in bind's lookup order and are stored unchanged.
     */
    private ViewEpgExpandedBinding(@NonNull ExpandedEpgItemView rootView, @NonNull View viewSubEntryLine,
      @NonNull TextView textViewEpgTime,
      @NonNull TextView textViewEpgTitle,
      @NonNull NowPlayingSoundWaveView nowPlayingSoundWaveView,
      @NonNull View viewTop,
      @NonNull ComposeView imageViewEpgOverlay,
      @NonNull MaterialButton publicInteractionButton,
      @NonNull MaterialButton radioguideOnDemandPlayButton,
      @NonNull ImageView radioguideOnDemandDropdownMenu,
      @NonNull MaterialButton listenFromStartButton,
      @NonNull MaterialButton listenLiveButton,
      @NonNull MaterialButton goToSeriesButton,
      @NonNull TextView textViewEpgTitleExpanded,
      @NonNull TextView textViewEpgDescription,
      @NonNull ImageView imageViewEpg) {
        this.rootView = rootView;
        this.viewSubEntryLine = viewSubEntryLine;
        this.textViewEpgTime = textViewEpgTime;
        this.textViewEpgTitle = textViewEpgTitle;
        this.nowPlayingSoundWaveView = nowPlayingSoundWaveView;
        this.viewTop = viewTop;
        this.imageViewEpgOverlay = imageViewEpgOverlay;
        this.publicInteractionButton = publicInteractionButton;
        this.radioguideOnDemandPlayButton = radioguideOnDemandPlayButton;
        this.radioguideOnDemandDropdownMenu = radioguideOnDemandDropdownMenu;
        this.listenFromStartButton = listenFromStartButton;
        this.listenLiveButton = listenLiveButton;
        this.goToSeriesButton = goToSeriesButton;
        this.textViewEpgTitleExpanded = textViewEpgTitleExpanded;
        this.textViewEpgDescription = textViewEpgDescription;
        this.imageViewEpg = imageViewEpg;
    }

    /**
     * Returns the root exactly as bind received it, after the cast.
     */
    @NonNull
    public ExpandedEpgItemView getRoot() {
        return rootView;
    }

    /**
     * bind fails on the first missing id in lookup order, so when several views are absent only
     * the earliest one is named.
     */
    @NonNull
    public static ViewEpgExpandedBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup and read only after a break.
        int id;
        missingId: {
            id = R.id.viewSubEntryLine;
            // findChildViewById searches rootView's direct children and their descendants, never
            // rootView itself.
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

            // The views that only the expanded row binds start here.
            id = R.id.viewTop;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            id = R.id.imageViewEpgOverlay;
            // This assignment casts the generic lookup result, so a view of another class under
            // this id throws ClassCastException here rather than the missing-view error.
            ComposeView imageViewEpgOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imageViewEpgOverlay == null) {
                break missingId;
            }

            id = R.id.publicInteractionButton;
            // This assignment needs a MaterialButton; a plain Button with this id fails the cast.
            MaterialButton publicInteractionButton = ViewBindings.findChildViewById(rootView, id);
            if (publicInteractionButton == null) {
                break missingId;
            }

            id = R.id.radioguideOnDemandPlayButton;
            MaterialButton radioguideOnDemandPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (radioguideOnDemandPlayButton == null) {
                break missingId;
            }

            id = R.id.radioguideOnDemandDropdownMenu;
            // This view is an ImageView, unlike the MaterialButtons around it, so the layout must
            // use an ImageView or a subclass under this id.
            ImageView radioguideOnDemandDropdownMenu = ViewBindings.findChildViewById(rootView, id);
            if (radioguideOnDemandDropdownMenu == null) {
                break missingId;
            }

            id = R.id.listenFromStartButton;
            MaterialButton listenFromStartButton = ViewBindings.findChildViewById(rootView, id);
            if (listenFromStartButton == null) {
                break missingId;
            }

            id = R.id.listenLiveButton;
            MaterialButton listenLiveButton = ViewBindings.findChildViewById(rootView, id);
            if (listenLiveButton == null) {
                break missingId;
            }

            id = R.id.goToSeriesButton;
            MaterialButton goToSeriesButton = ViewBindings.findChildViewById(rootView, id);
            if (goToSeriesButton == null) {
                break missingId;
            }

            id = R.id.textViewEpgTitleExpanded;
            TextView textViewEpgTitleExpanded = ViewBindings.findChildViewById(rootView, id);
            if (textViewEpgTitleExpanded == null) {
                break missingId;
            }

            id = R.id.textViewEpgDescription;
            TextView textViewEpgDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewEpgDescription == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all fifteen views exist.
            id = R.id.imageViewEpg;
            ImageView imageViewEpg = ViewBindings.findChildViewById(rootView, id);
            if (imageViewEpg == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not an ExpandedEpgItemView; the arguments
            // follow the constructor's order.
            return new ViewEpgExpandedBinding((ExpandedEpgItemView) rootView, viewSubEntryLine, textViewEpgTime, textViewEpgTitle, nowPlayingSoundWaveView, viewTop, imageViewEpgOverlay, publicInteractionButton, radioguideOnDemandPlayButton, radioguideOnDemandDropdownMenu, listenFromStartButton, listenLiveButton, goToSeriesButton, textViewEpgTitleExpanded, textViewEpgDescription, imageViewEpg);
        }
        // id still names the failed lookup here, and getResourceName turns it into the
        // package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
