/*
 * Ties the view_toast_info layout, a LinearLayout root holding a close button, message text and
 * icon, to typed fields. Both inflate overloads inflate the layout and then bind it.
 */
package no.renrolor.radio.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.style.R;

public final class ViewToastInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView toastIcon;

  private ViewToastInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonClose,
      @NonNull TextView messageText, @NonNull ImageView toastIcon) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.messageText = messageText;
    this.toastIcon = toastIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params; attaching, when
    // requested, is a separate addView below.
    View root = inflater.inflate(R.layout.view_toast_info, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, and the view is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is set before each lookup so the thrown message names the first missing view.
      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.toastIcon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; any other view type
      // throws ClassCastException.
      return new ViewToastInfoBinding((LinearLayout) rootView, buttonClose, messageText, toastIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
