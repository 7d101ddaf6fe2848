/*
 * Connects the fragment_category layout to a binding with an NrkToolbarView, a TabLayout and a
 * ViewPager2 under a ConstraintLayout root. Both inflate overloads end in bind, which searches for
 * each child by ID and constructs the binding only when all three exist. getRoot hands back that
 * root typed as a ConstraintLayout.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import no.renrolor.radio.feature.frontpageandcategories.R;
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NrkToolbarView nrkToolbarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPagerMyPage;

  private FragmentCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull NrkToolbarView nrkToolbarView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPagerMyPage) {
    this.rootView = rootView;
    this.nrkToolbarView = nrkToolbarView;
    this.tabLayout = tabLayout;
    this.viewPagerMyPage = viewPagerMyPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, and attaching happens separately. The parent
    // must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing
    int id;
    // Trace: if tabLayout is absent, the toolbar lookup succeeds, id becomes R.id.tabLayout, and
    // the break skips viewPagerMyPage, so the thrown message names the tab layout's resource.
    missingId: {
      id = R.id.nrkToolbarView;
      NrkToolbarView nrkToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (nrkToolbarView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerMyPage;
      ViewPager2 viewPagerMyPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMyPage == null) {
        break missingId;
      }

      // The root must actually be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCategoryBinding((ConstraintLayout) rootView, nrkToolbarView, tabLayout,
          viewPagerMyPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
