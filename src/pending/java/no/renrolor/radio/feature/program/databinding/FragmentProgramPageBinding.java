/*
 * Binds the fragment_program_page layout, a ConstraintLayout, to its data status view, menu
 * button, scroll view, toolbar, fragment container and the program top-info and info-list views.
 * inflate produces the layout and passes it to bind, which looks up seven child ids in order and
 * fails fast on the first one missing. layoutProgramRoot needs no lookup because it is the root
 * itself, so the same ConstraintLayout is exposed through both getRoot and that field.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;
import no.renrolor.radio.feature.program.view.programinfolist.ProgramInfoListView;
import no.renrolor.radio.feature.program.view.programtopinfo.ProgramTopInfoView;
import no.renrolor.radio.feature.program.view.programtopinfo.menu.ProgramMenuButton;
import no.renrolor.radio.style.view.datastatus.DataStatusView;
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

public final class FragmentProgramPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusView;

  /**
   * Same object as rootView; changes made through either reference affect the one root layout.
   */
  @NonNull
  public final ConstraintLayout layoutProgramRoot;

  @NonNull
  public final ProgramMenuButton menuButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NrkToolbarView nrkToolbarView;

  /**
   * A FragmentContainerView for hosting a fragment; the binding only exposes it and adds no
   * fragment itself.
   */
  @NonNull
  public final FragmentContainerView pollFragmentContainer;

  @NonNull
  public final ProgramInfoListView programInfoList;

  @NonNull
  public final ProgramTopInfoView programTopInfoView;

  private FragmentProgramPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusView, @NonNull ConstraintLayout layoutProgramRoot,
      @NonNull ProgramMenuButton menuButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull NrkToolbarView nrkToolbarView,
      @NonNull FragmentContainerView pollFragmentContainer,
      @NonNull ProgramInfoListView programInfoList,
      @NonNull ProgramTopInfoView programTopInfoView) {
    this.rootView = rootView;
    this.dataStatusView = dataStatusView;
    this.layoutProgramRoot = layoutProgramRoot;
    this.menuButton = menuButton;
    this.nestedScrollView = nestedScrollView;
    this.nrkToolbarView = nrkToolbarView;
    this.pollFragmentContainer = pollFragmentContainer;
    this.programInfoList = programInfoList;
    this.programTopInfoView = programTopInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attachment is decided below; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_program_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dataStatusView;
      DataStatusView dataStatusView = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusView == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by a lookup, so this field can never trigger the
      // missing-view error; a root that is not a ConstraintLayout throws ClassCastException here
      // before the remaining lookups run.
      ConstraintLayout layoutProgramRoot = (ConstraintLayout) rootView;

      id = R.id.menuButton;
      ProgramMenuButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nrkToolbarView;
      NrkToolbarView nrkToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (nrkToolbarView == null) {
        break missingId;
      }

      id = R.id.pollFragmentContainer;
      FragmentContainerView pollFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollFragmentContainer == null) {
        break missingId;
      }

      id = R.id.programInfoList;
      ProgramInfoListView programInfoList = ViewBindings.findChildViewById(rootView, id);
      if (programInfoList == null) {
        break missingId;
      }

      id = R.id.programTopInfoView;
      ProgramTopInfoView programTopInfoView = ViewBindings.findChildViewById(rootView, id);
      if (programTopInfoView == null) {
        break missingId;
      }

      // rootView is cast again here, so the constructor receives the same ConstraintLayout as its
      // first and third arguments.
      return new FragmentProgramPageBinding((ConstraintLayout) rootView, dataStatusView,
          layoutProgramRoot, menuButton, nestedScrollView, nrkToolbarView, pollFragmentContainer,
          programInfoList, programTopInfoView);
    }
    // Reached only through break; id names whichever of the seven lookups found nothing, for
    // example R.id.menuButton when the status view is present but the menu button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
