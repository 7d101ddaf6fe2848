/*
 * Holds typed references to the views of the login teaser layout so callers avoid repeated id
 * lookups. Either inflate overload inflates the layout detached, optionally adds it to a parent,
 * and hands the root to bind. bind looks up each required child by id in a fixed order and builds
 * the holder only when all nine are found. The first absent id ends the lookup and is reported by
 * resource name in a NullPointerException. All fields are final and set once in the private
 * constructor, so a holder reflects the views found at bind time.
 */
package no.renrolor.radio.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.user.R;

public final class FragmentLoginTeaserBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it as a CoordinatorLayout
   * rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton buttonCanel;

  @NonNull
  public final AppCompatButton buttonLogin;

  /**
   * The four guidelines only position other views, yet bind treats their ids as required like
   * every other field, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLineCenter;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineImageTop;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ConstraintLayout layoutBottomSheet;

  @NonNull
  public final TextView textViewLoginMessage;

  @NonNull
  public final TextView textViewLoginTeaser;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private FragmentLoginTeaserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton buttonCanel, @NonNull AppCompatButton buttonLogin,
      @NonNull Guideline guideLineCenter, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineImageTop, @NonNull Guideline guideLineStart,
      @NonNull ConstraintLayout layoutBottomSheet, @NonNull TextView textViewLoginMessage,
      @NonNull TextView textViewLoginTeaser) {
    this.rootView = rootView;
    this.buttonCanel = buttonCanel;
    this.buttonLogin = buttonLogin;
    this.guideLineCenter = guideLineCenter;
    this.guideLineEnd = guideLineEnd;
    this.guideLineImageTop = guideLineImageTop;
    this.guideLineStart = guideLineStart;
    this.layoutBottomSheet = layoutBottomSheet;
    this.textViewLoginMessage = textViewLoginMessage;
    this.textViewLoginTeaser = textViewLoginTeaser;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters from the root's layout
    // attributes, and the returned view stays unattached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters. Adding the view separately lets bind receive the inflated root itself rather
    // than the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_login_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTeaserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so a break leaves id pointing at the view just
    // found missing. For example, if buttonLogin is absent, id holds R.id.buttonLogin and the
    // buttonCanel already found is discarded.
    missingId: {
      id = R.id.buttonCanel;
      AppCompatButton buttonCanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCanel == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      AppCompatButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.guideLineCenter;
      Guideline guideLineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideLineCenter == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineImageTop;
      Guideline guideLineImageTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineImageTop == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheet;
      ConstraintLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.textViewLoginMessage;
      TextView textViewLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginMessage == null) {
        break missingId;
      }

      id = R.id.textViewLoginTeaser;
      TextView textViewLoginTeaser = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginTeaser == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; a different root type fails
      // here with ClassCastException, after every child lookup has succeeded.
      return new FragmentLoginTeaserBinding((CoordinatorLayout) rootView, buttonCanel, buttonLogin,
          guideLineCenter, guideLineEnd, guideLineImageTop, guideLineStart, layoutBottomSheet,
          textViewLoginMessage, textViewLoginTeaser);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
