/*
 * Binds the player controller layout to typed fields so callers reach its ten control views
 * without their own lookups. Both inflate methods build the layout from the resource and pass the
 * root to bind. bind finds each required view under the root in a fixed order and stops at the
 * first one that is absent, throwing with that view's resource name. Only bind calls the private
 * constructor, so a binding that exists holds every view, and getRoot returns the root that bind
 * cast to ConstraintLayout.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.controller.view.AnimatedSkipButton;
import no.renrolor.radio.style.view.player.AnimatedSleepButton;
import no.renrolor.radio.style.view.playprogress.PlayProgressButtonView;

/**
 * Holds the looked-up views as public final fields, so each lookup happens once per binding rather
 * than on every use.
 */
public final class FragmentPlayerControllerBinding implements ViewBinding {
    /**
     * Same object that was passed to bind, cast to ConstraintLayout; getRoot exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton connectionButton;

    @NonNull
    public final PlayProgressButtonView largePlayButton;

    @NonNull
    public final ImageButton liveButton;

    @NonNull
    public final ImageButton playlistButton;

    @NonNull
    public final ImageButton pollToggleButton;

    @NonNull
    public final AnimatedSkipButton skipForwardButton;

    @NonNull
    public final AnimatedSkipButton skipRewindButton;

    @NonNull
    public final AnimatedSleepButton sleepButton;

    /**
     * A required FrameLayout, checked and stored like the button fields.
     */
    @NonNull
    public final FrameLayout sleepLiveContainer;

    @NonNull
    public final AppCompatButton speedButton;

    /**
     * Private so bind is the only way in; bind reaches this call only after all ten lookups
     * succeed, which is what backs the NonNull marks on the fields.
     */
    private FragmentPlayerControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton connectionButton, @NonNull PlayProgressButtonView largePlayButton,
            @NonNull ImageButton liveButton, @NonNull ImageButton playlistButton,
            @NonNull ImageButton pollToggleButton, @NonNull AnimatedSkipButton skipForwardButton,
            @NonNull AnimatedSkipButton skipRewindButton, @NonNull AnimatedSleepButton sleepButton,
            @NonNull FrameLayout sleepLiveContainer, @NonNull AppCompatButton speedButton) {
        this.rootView = rootView;
        this.connectionButton = connectionButton;
        this.largePlayButton = largePlayButton;
        this.liveButton = liveButton;
        this.playlistButton = playlistButton;
        this.pollToggleButton = pollToggleButton;
        this.skipForwardButton = skipForwardButton;
        this.skipRewindButton = skipRewindButton;
        this.sleepButton = sleepButton;
        this.sleepLiveContainer = sleepLiveContainer;
        this.speedButton = speedButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout params are not resolved against any container and the view
     * is left detached for the caller to add.
     */
    @NonNull
    public static FragmentPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout params apply, but attach is false because an
        // attaching inflate would return the parent and not the layout root that bind needs.
        View root = inflater.inflate(R.layout.fragment_player_controller, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerControllerBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // Each step sets id before its lookup, so a break leaves the block with id naming the
        // first absent view; for example, if liveButton is absent, connectionButton and
        // largePlayButton were found, id is R.id.liveButton, and the later seven views are never
        // searched.
        missingId: {
            id = R.id.connectionButton;
            AppCompatButton connectionButton = ViewBindings.findChildViewById(rootView, id);
            if (connectionButton == null) {
                break missingId;
            }

            id = R.id.largePlayButton;
            PlayProgressButtonView largePlayButton = ViewBindings.findChildViewById(rootView, id);
            if (largePlayButton == null) {
                break missingId;
            }

            id = R.id.liveButton;
            ImageButton liveButton = ViewBindings.findChildViewById(rootView, id);
            if (liveButton == null) {
                break missingId;
            }

            id = R.id.playlistButton;
            ImageButton playlistButton = ViewBindings.findChildViewById(rootView, id);
            if (playlistButton == null) {
                break missingId;
            }

            id = R.id.pollToggleButton;
            ImageButton pollToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (pollToggleButton == null) {
                break missingId;
            }

            id = R.id.skipForwardButton;
            AnimatedSkipButton skipForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (skipForwardButton == null) {
                break missingId;
            }

            id = R.id.skipRewindButton;
            AnimatedSkipButton skipRewindButton = ViewBindings.findChildViewById(rootView, id);
            if (skipRewindButton == null) {
                break missingId;
            }

            id = R.id.sleepButton;
            AnimatedSleepButton sleepButton = ViewBindings.findChildViewById(rootView, id);
            if (sleepButton == null) {
                break missingId;
            }

            id = R.id.sleepLiveContainer;
            FrameLayout sleepLiveContainer = ViewBindings.findChildViewById(rootView, id);
            if (sleepLiveContainer == null) {
                break missingId;
            }

            id = R.id.speedButton;
            AppCompatButton speedButton = ViewBindings.findChildViewById(rootView, id);
            if (speedButton == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException
            // even when every child was found.
            return new FragmentPlayerControllerBinding((ConstraintLayout) rootView, connectionButton,
                    largePlayButton, liveButton, playlistButton, pollToggleButton, skipForwardButton,
                    skipRewindButton, sleepButton, sleepLiveContainer, speedButton);
        }
        // getResourceName yields the package:type/entry form, so the message ends with something
        // like id/liveButton and names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
