/*
 * Binds the views of the main activity's layout to typed fields, so code reaches them without
 * repeated lookups. inflate builds the layout and hands its root to bind. bind looks up each
 * required child by ID and throws with the missing view's resource name if any child is absent.
 * The root must be a CoordinatorLayout and is exposed through both getRoot and the rootView field.
 */
package no.renrolor.mobil.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.renrolor.mobil.radio.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as rootView.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FragmentContainerView fragmentContainerFullscreen;

  @NonNull
  public final FragmentContainerView fragmentMenuMainContainer;

  @NonNull
  public final FrameLayout fragmentRootView;

  @NonNull
  public final FrameLayout fullscreenPlayerFragment;

  /**
   * The same view as rootView_, since bind passes the one root for both.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FragmentContainerView fragmentContainerFullscreen,
      @NonNull FragmentContainerView fragmentMenuMainContainer, @NonNull FrameLayout fragmentRootView,
      @NonNull FrameLayout fullscreenPlayerFragment, @NonNull CoordinatorLayout rootView) {
    this.rootView_ = rootView_;
    this.bottomNavigationView = bottomNavigationView;
    this.fragmentContainerFullscreen = fragmentContainerFullscreen;
    this.fragmentMenuMainContainer = fragmentMenuMainContainer;
    this.fragmentRootView = fragmentRootView;
    this.fullscreenPlayerFragment = fullscreenPlayerFragment;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller, such as setContentView, attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root itself, not the parent, is returned. It
    // is attached by hand below when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing
    int id;
    // A labeled block. A missing view breaks out to the error below with id holding that view's
    // ID, while reaching the return skips the error.
    missingId: {
      id = R.id.bottomNavigationView;
      // Searches only the root's descendants, so the root's own ID never matches here.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.fragmentContainerFullscreen;
      FragmentContainerView fragmentContainerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerFullscreen == null) {
        break missingId;
      }

      id = R.id.fragmentMenuMainContainer;
      FragmentContainerView fragmentMenuMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenuMainContainer == null) {
        break missingId;
      }

      id = R.id.fragmentRootView;
      FrameLayout fragmentRootView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRootView == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerFragment;
      FrameLayout fullscreenPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigationView,
          fragmentContainerFullscreen, fragmentMenuMainContainer, fragmentRootView,
          fullscreenPlayerFragment, rootView_);
    }
    // Gives the full resource name, for example no.renrolor.mobil.radio:id/bottomNavigationView
    // when the bottom bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
