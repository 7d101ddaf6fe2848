/*
 * Binds the controls of the fragment_news_atom_player_controller layout to typed final fields, so
 * controller code can reach them directly. inflate produces the layout and passes its root to
 * bind, or callers bind a root they inflated themselves. bind requires all seven child views and
 * throws a NullPointerException naming the first one it cannot find. Otherwise it creates the
 * read-only instance.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.style.view.player.AnimatedSleepButton;
import no.renrolor.radio.style.view.playprogress.PlayProgressButtonView;

public final class FragmentNewsAtomPlayerControllerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the received view to ConstraintLayout when constructing, so any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton connectionButton;

  @NonNull
  public final PlayProgressButtonView largePlayButton;

  @NonNull
  public final ImageButton nextMediaButton;

  @NonNull
  public final ImageButton playlistButton;

  @NonNull
  public final ImageButton prevMediaButton;

  @NonNull
  public final AnimatedSleepButton sleepButton;

  @NonNull
  public final AppCompatButton speedButton;

  /**
   * Only bind calls this, once all seven lookups have returned views.
   */
  private FragmentNewsAtomPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton connectionButton, @NonNull PlayProgressButtonView largePlayButton,
      @NonNull ImageButton nextMediaButton, @NonNull ImageButton playlistButton,
      @NonNull ImageButton prevMediaButton, @NonNull AnimatedSleepButton sleepButton,
      @NonNull AppCompatButton speedButton) {
    this.rootView = rootView;
    this.connectionButton = connectionButton;
    this.largePlayButton = largePlayButton;
    this.nextMediaButton = nextMediaButton;
    this.playlistButton = playlistButton;
    this.prevMediaButton = prevMediaButton;
    this.sleepButton = sleepButton;
    this.speedButton = speedButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so there are no container layout params and no attachment.
   */
  @NonNull
  public static FragmentNewsAtomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls addView on parent, so parent must then be non-null. The inflater
   * itself is always told not to attach.
   */
  @NonNull
  public static FragmentNewsAtomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_atom_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each stores its id in id before searching. The first null
   * result therefore breaks out with that id still available for the message.
   */
  @NonNull
  public static FragmentNewsAtomPlayerControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.nextMediaButton;
      ImageButton nextMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMediaButton == null) {
        break missingId;
      }

      id = R.id.playlistButton;
      ImageButton playlistButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistButton == null) {
        break missingId;
      }

      id = R.id.prevMediaButton;
      ImageButton prevMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMediaButton == null) {
        break missingId;
      }

      id = R.id.sleepButton;
      AnimatedSleepButton sleepButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepButton == null) {
        break missingId;
      }

      id = R.id.speedButton;
      AppCompatButton speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      return new FragmentNewsAtomPlayerControllerBinding((ConstraintLayout) rootView,
          connectionButton, largePlayButton, nextMediaButton, playlistButton, prevMediaButton,
          sleepButton, speedButton);
    }
    // Example: with sleepButton missing but every view looked up before it present, the message
    // ends with id/sleepButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
