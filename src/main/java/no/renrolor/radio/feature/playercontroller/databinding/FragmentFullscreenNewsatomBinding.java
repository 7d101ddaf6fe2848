/*
 * Gives typed access to the views of the fragment_fullscreen_newsatom layout, all of which are
 * required. An instance comes from inflate, which inflates the layout and passes its root to bind,
 * or from bind called on an already inflated root. bind resolves every child by id and throws a
 * NullPointerException naming the first one it cannot find. Otherwise it builds the instance,
 * whose final fields then never change.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view.NewsAtomProgressView;

public final class FragmentFullscreenNewsatomBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. It is the root cast to its type, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout fragmentFullscreenNewsATom;

  @NonNull
  public final Guideline guideBottomContentSeparator;

  @NonNull
  public final Guideline guideEndMargin;

  @NonNull
  public final Guideline guideHeaderBottom;

  @NonNull
  public final Guideline guideHeaderTop;

  @NonNull
  public final Guideline guideStartMargin;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ViewPager2 newsAtomPager;

  @NonNull
  public final NewsAtomProgressView newsAtomProgress;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Called only from bind, which has already rejected any null argument, so every field set here
   * is non-null.
   */
  private FragmentFullscreenNewsatomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentFullscreenNewsATom,
      @NonNull Guideline guideBottomContentSeparator, @NonNull Guideline guideEndMargin,
      @NonNull Guideline guideHeaderBottom, @NonNull Guideline guideHeaderTop,
      @NonNull Guideline guideStartMargin, @NonNull TextView headerText,
      @NonNull ViewPager2 newsAtomPager, @NonNull NewsAtomProgressView newsAtomProgress,
      @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.fragmentFullscreenNewsATom = fragmentFullscreenNewsATom;
    this.guideBottomContentSeparator = guideBottomContentSeparator;
    this.guideEndMargin = guideEndMargin;
    this.guideHeaderBottom = guideHeaderBottom;
    this.guideHeaderTop = guideHeaderTop;
    this.guideStartMargin = guideStartMargin;
    this.headerText = headerText;
    this.newsAtomPager = newsAtomPager;
    this.newsAtomProgress = newsAtomProgress;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static FragmentFullscreenNewsatomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation but is never attached there. attachToParent
   * decides whether addView runs afterwards, and that call needs a non-null parent.
   */
  @NonNull
  public static FragmentFullscreenNewsatomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_newsatom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view in this layout is required. Each lookup records its id in id before searching, and
   * a null result breaks out of the labelled block so the code after it can report that id.
   */
  @NonNull
  public static FragmentFullscreenNewsatomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child lookup runs.
      ConstraintLayout fragmentFullscreenNewsATom = (ConstraintLayout) rootView;

      id = R.id.guideBottomContentSeparator;
      Guideline guideBottomContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (guideBottomContentSeparator == null) {
        break missingId;
      }

      id = R.id.guideEndMargin;
      Guideline guideEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (guideEndMargin == null) {
        break missingId;
      }

      id = R.id.guideHeaderBottom;
      Guideline guideHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideHeaderBottom == null) {
        break missingId;
      }

      id = R.id.guideHeaderTop;
      Guideline guideHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (guideHeaderTop == null) {
        break missingId;
      }

      id = R.id.guideStartMargin;
      Guideline guideStartMargin = ViewBindings.findChildViewById(rootView, id);
      if (guideStartMargin == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.newsAtomPager;
      ViewPager2 newsAtomPager = ViewBindings.findChildViewById(rootView, id);
      if (newsAtomPager == null) {
        break missingId;
      }

      id = R.id.newsAtomProgress;
      NewsAtomProgressView newsAtomProgress = ViewBindings.findChildViewById(rootView, id);
      if (newsAtomProgress == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The same root is passed twice, once as
      // rootView and once as fragmentFullscreenNewsATom.
      return new FragmentFullscreenNewsatomBinding((ConstraintLayout) rootView,
          fragmentFullscreenNewsATom, guideBottomContentSeparator, guideEndMargin,
          guideHeaderBottom, guideHeaderTop, guideStartMargin, headerText, newsAtomPager,
          newsAtomProgress, shareButton);
    }
    // Example: if the layout lacks newsAtomPager but has every view before it, id still equals
    // R.id.newsAtomPager here and the message ends with id/newsAtomPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
