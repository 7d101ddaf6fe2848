/*
 * Binds a settings row's views by id. bind looks up the two images, the check box, the radio
 * button and the two texts under a root view and holds them as final fields, or throws naming the
 * first missing id. inflate adds the row layout to a required parent and then binds from that
 * parent, so the parent itself becomes the root.
 */
package no.renrolor.radio.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.settings.R;

/**
 * Holds references only. Each field is non-null once constructed, because bind checks every
 * lookup.
 */
public final class ViewSettingsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewOpenOutsideApp;

  @NonNull
  public final ImageView imageViewSetting;

  @NonNull
  public final CheckBox settingCheckBox;

  @NonNull
  public final RadioButton settingRadioButton;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so bind is the only way in, after it has checked that every view exists.
   */
  private ViewSettingsItemBinding(@NonNull View rootView, @NonNull ImageView imageViewOpenOutsideApp,
      @NonNull ImageView imageViewSetting, @NonNull CheckBox settingCheckBox,
      @NonNull RadioButton settingRadioButton, @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewOpenOutsideApp = imageViewOpenOutsideApp;
    this.imageViewSetting = imageViewSetting;
    this.settingCheckBox = settingCheckBox;
    this.settingRadioButton = settingRadioButton;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull parent at run time, because the layout is attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why they are then
    // looked up under parent.
    inflater.inflate(R.layout.view_settings_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup break to the single throw below, with id still
    // holding the id that failed. Lookups run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.imageViewOpenOutsideApp;
      ImageView imageViewOpenOutsideApp = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOpenOutsideApp == null) {
        break missingId;
      }

      id = R.id.imageViewSetting;
      ImageView imageViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSetting == null) {
        break missingId;
      }

      id = R.id.settingCheckBox;
      CheckBox settingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckBox == null) {
        break missingId;
      }

      id = R.id.settingRadioButton;
      RadioButton settingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (settingRadioButton == null) {
        break missingId;
      }

      id = R.id.textViewSubTitle;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ViewSettingsItemBinding(rootView, imageViewOpenOutsideApp, imageViewSetting,
          settingCheckBox, settingRadioButton, textViewSubTitle, textViewTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
