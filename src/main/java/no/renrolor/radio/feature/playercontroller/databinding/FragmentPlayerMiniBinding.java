/*
 * Holds typed references to the views of the fragment_player_mini layout, so callers need no view
 * lookups of their own. Either inflate overload creates the layout and passes its root to bind.
 * bind finds each required child by id, wraps the metadata child in its own
 * ViewMiniMetadataBinding and builds the instance, or throws a NullPointerException naming the
 * missing id. Every field is final and set once by the private constructor, so a binding always
 * points at the views of a single inflation.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.style.view.playprogress.PlayProgressButtonView;

public final class FragmentPlayerMiniBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to ConstraintLayout, so a root of
   * another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding of the nested metadata layout rather than a plain View, so that layout's own
   * children are reached through it.
   */
  @NonNull
  public final ViewMiniMetadataBinding metadataView;

  @NonNull
  public final PlayProgressButtonView playButton;

  @NonNull
  public final ImageView pollIndicatorLogo;

  @NonNull
  public final ImageView videoPodcastLogo;

  private FragmentPlayerMiniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewMiniMetadataBinding metadataView, @NonNull PlayProgressButtonView playButton,
      @NonNull ImageView pollIndicatorLogo, @NonNull ImageView videoPodcastLogo) {
    this.rootView = rootView;
    this.metadataView = metadataView;
    this.playButton = playButton;
    this.pollIndicatorLogo = pollIndicatorLogo;
    this.videoPodcastLogo = videoPodcastLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and the caller must
    // add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params from it without
    // attaching the view; the addView below then attaches it only when asked. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerMiniBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block with id still holding that
    // view's id, so the single throw below reports the first missing view, checked in the order
    // metadataView, playButton, pollIndicatorLogo, videoPodcastLogo.
    missingId: {
      id = R.id.metadataView;
      View metadataView = ViewBindings.findChildViewById(rootView, id);
      if (metadataView == null) {
        break missingId;
      }
      // The found view is taken as the root of the nested metadata layout, whose own required
      // children ViewMiniMetadataBinding.bind checks in turn.
      ViewMiniMetadataBinding binding_metadataView = ViewMiniMetadataBinding.bind(metadataView);

      id = R.id.playButton;
      PlayProgressButtonView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.pollIndicatorLogo;
      ImageView pollIndicatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (pollIndicatorLogo == null) {
        break missingId;
      }

      id = R.id.videoPodcastLogo;
      ImageView videoPodcastLogo = ViewBindings.findChildViewById(rootView, id);
      if (videoPodcastLogo == null) {
        break missingId;
      }

      return new FragmentPlayerMiniBinding((ConstraintLayout) rootView, binding_metadataView,
          playButton, pollIndicatorLogo, videoPodcastLogo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
