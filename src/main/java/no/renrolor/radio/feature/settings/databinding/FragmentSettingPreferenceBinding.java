package no.renrolor.radio.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.settings.R;
import no.renrolor.radio.feature.settings.SettingsItemView;
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

/** The type Fragment setting preference binding. */
public final class FragmentSettingPreferenceBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final NrkToolbarView nrkToolbarView;

  @NonNull public final SettingsItemView settingViewPreferenceSkip;

  private FragmentSettingPreferenceBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NrkToolbarView nrkToolbarView,
      @NonNull SettingsItemView settingViewPreferenceSkip) {
    this.rootView = rootView;
    this.nrkToolbarView = nrkToolbarView;
    this.settingViewPreferenceSkip = settingViewPreferenceSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment setting preference binding.
   *
   * @param inflater the inflater
   * @return the fragment setting preference binding
   */
  @NonNull
  public static FragmentSettingPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate fragment setting preference binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment setting preference binding
   */
  @NonNull
  public static FragmentSettingPreferenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because attaching makes inflate return the parent, and
    // bind must receive the layout's own root. It is then added by hand when requested.
    View root = inflater.inflate(R.layout.fragment_setting_preference, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind fragment setting preference binding.
   *
   * @param rootView the root view
   * @return the fragment setting preference binding
   */
  @NonNull
  public static FragmentSettingPreferenceBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    // A failed lookup breaks out of this block, skipping the return, so the exception below
    // reports whichever id was assigned last.
    missingId:
    {
      id = R.id.nrkToolbarView;
      NrkToolbarView nrkToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (nrkToolbarView == null) {
        break missingId;
      }

      // Each id is assigned before its lookup so the error names the view that was actually
      // missing.
      id = R.id.settingViewPreferenceSkip;
      SettingsItemView settingViewPreferenceSkip = ViewBindings.findChildViewById(rootView, id);
      if (settingViewPreferenceSkip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FragmentSettingPreferenceBinding(
          (ConstraintLayout) rootView, nrkToolbarView, settingViewPreferenceSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
