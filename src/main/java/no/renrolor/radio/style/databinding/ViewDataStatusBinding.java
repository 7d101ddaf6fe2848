/*
 * Ties the views of the view_data_status layout to typed fields. bind looks up each required ID
 * and throws if one is missing, while inflate adds the layout into a parent and binds against that
 * parent.
 */
package no.renrolor.radio.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.style.R;

public final class ViewDataStatusBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonDataStatusRetry;

  @NonNull
  public final LinearLayout layoutDataStatusError;

  @NonNull
  public final ProgressBar progressBarDataStatus;

  @NonNull
  public final TextView textViewDataStatusMessage;

  @NonNull
  public final TextView textViewDataStatusTitle;

  private ViewDataStatusBinding(@NonNull View rootView, @NonNull Button buttonDataStatusRetry,
      @NonNull LinearLayout layoutDataStatusError, @NonNull ProgressBar progressBarDataStatus,
      @NonNull TextView textViewDataStatusMessage, @NonNull TextView textViewDataStatusTitle) {
    this.rootView = rootView;
    this.buttonDataStatusRetry = buttonDataStatusRetry;
    this.layoutDataStatusError = layoutDataStatusError;
    this.progressBarDataStatus = progressBarDataStatus;
    this.textViewDataStatusMessage = textViewDataStatusMessage;
    this.textViewDataStatusTitle = textViewDataStatusTitle;
  }

  @NonNull
  public View getRoot() {
    // The root is the parent given to inflate, or whatever view was passed to bind, not a view
    // that the layout itself creates.
    return rootView;
  }

  @NonNull
  public static ViewDataStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here, by name,
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so the binding is made on parent and
    // finds the views among its descendants.
    inflater.inflate(R.layout.view_data_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDataStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so breaking out of the labelled block leaves id
    // naming the first view not found. The checks run in field order.
    missingId: {
      id = R.id.buttonDataStatusRetry;
      Button buttonDataStatusRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonDataStatusRetry == null) {
        break missingId;
      }

      id = R.id.layoutDataStatusError;
      LinearLayout layoutDataStatusError = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataStatusError == null) {
        break missingId;
      }

      id = R.id.progressBarDataStatus;
      ProgressBar progressBarDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDataStatus == null) {
        break missingId;
      }

      id = R.id.textViewDataStatusMessage;
      TextView textViewDataStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataStatusMessage == null) {
        break missingId;
      }

      id = R.id.textViewDataStatusTitle;
      TextView textViewDataStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataStatusTitle == null) {
        break missingId;
      }

      return new ViewDataStatusBinding(rootView, buttonDataStatusRetry, layoutDataStatusError,
          progressBarDataStatus, textViewDataStatusMessage, textViewDataStatusTitle);
    }
    // getResourceName gives the full resource name (package, type and entry), which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
