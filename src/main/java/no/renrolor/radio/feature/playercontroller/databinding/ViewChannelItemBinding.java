/*
 * Holds typed references to the views of the view_channel_item layout, whose root is a
 * ChannelItemView. The inflate overloads create the layout and hand its root to bind, which finds
 * each required child by id and builds the instance, or throws a NullPointerException naming the
 * first child it can't find. The root and all five child views are final and set once by the
 * private constructor.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.channelpicker.view.ChannelItemView;

public final class ViewChannelItemBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to ChannelItemView, so the layout's root element must be that
   * view type or binding fails with a ClassCastException.
   */
  @NonNull
  private final ChannelItemView rootView;

  @NonNull
  public final TextView channelNameText;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView districtIcon;

  @NonNull
  public final Button districtSelectButton;

  @NonNull
  public final TextView selectedDistrictChannelText;

  private ViewChannelItemBinding(@NonNull ChannelItemView rootView,
      @NonNull TextView channelNameText, @NonNull ImageView checkIcon,
      @NonNull ImageView districtIcon, @NonNull Button districtSelectButton,
      @NonNull TextView selectedDistrictChannelText) {
    this.rootView = rootView;
    this.channelNameText = channelNameText;
    this.checkIcon = checkIcon;
    this.districtIcon = districtIcon;
    this.districtSelectButton = districtSelectButton;
    this.selectedDistrictChannelText = selectedDistrictChannelText;
  }

  @Override
  @NonNull
  public ChannelItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is left to give the row its layout params and
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params; it
    // is attached only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChannelItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required child is looked up in turn; the first one that is null breaks out with id set
    // to its id, so the checks run in the order channelNameText, checkIcon, districtIcon,
    // districtSelectButton, selectedDistrictChannelText and later ones are not looked up.
    missingId: {
      id = R.id.channelNameText;
      TextView channelNameText = ViewBindings.findChildViewById(rootView, id);
      if (channelNameText == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.districtIcon;
      ImageView districtIcon = ViewBindings.findChildViewById(rootView, id);
      if (districtIcon == null) {
        break missingId;
      }

      id = R.id.districtSelectButton;
      Button districtSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (districtSelectButton == null) {
        break missingId;
      }

      id = R.id.selectedDistrictChannelText;
      TextView selectedDistrictChannelText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDistrictChannelText == null) {
        break missingId;
      }

      // Reached only when all five children were found, so every field of the binding is non-null.
      return new ViewChannelItemBinding((ChannelItemView) rootView, channelNameText, checkIcon,
          districtIcon, districtSelectButton, selectedDistrictChannelText);
    }
    // Only a break gets here; the resource name of the missing id makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
