/*
 * Binds one row of the downloads list and exposes its menu button, download-state text, progress
 * view, two text views and a plain click-target view, with a MyDownloadItemView as root. The
 * inflate overloads inflate the row layout, optionally add it to the parent, then call bind. bind
 * looks up the six IDs in sequence and only constructs the holder if every one is found. Otherwise
 * it throws a NullPointerException naming the first missing ID, so a layout change that drops or
 * renames one of them fails at bind time rather than later in use.
 */
package no.renrolor.radio.feature.mycontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.mycontent.R;
import no.renrolor.radio.feature.mycontent.mydownloads.adapter.DownloadStateTextView;
import no.renrolor.radio.feature.mycontent.mydownloads.adapter.MyDownloadItemView;
import no.renrolor.radio.style.view.progress.ProgramProgressView;

public final class ViewMyDownloadItemBinding {
  @NonNull
  private final MyDownloadItemView rootView;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final DownloadStateTextView downloadState;

  @NonNull
  public final ProgramProgressView programProgressView;

  @NonNull
  public final TextView textViewMyDownloadTitle;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final View viewButtonClick;

  private ViewMyDownloadItemBinding(@NonNull MyDownloadItemView rootView,
      @NonNull ImageButton buttonMenu, @NonNull DownloadStateTextView downloadState,
      @NonNull ProgramProgressView programProgressView,
      @NonNull TextView textViewMyDownloadTitle, @NonNull TextView textViewSubTitle,
      @NonNull View viewButtonClick) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.downloadState = downloadState;
    this.programProgressView = programProgressView;
    this.textViewMyDownloadTitle = textViewMyDownloadTitle;
    this.textViewSubTitle = textViewSubTitle;
    this.viewButtonClick = viewButtonClick;
  }

  @NonNull
  public MyDownloadItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attaching is done by addView only when requested,
    // which keeps the returned root the row itself.
    View root = inflater.inflate(R.layout.view_my_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyDownloadItemBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can name it after a break.
    int id;
    // The lookups run in this order, so if several views are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.buttonMenu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.downloadState;
      DownloadStateTextView downloadState = ViewBindings.findChildViewById(rootView, id);
      if (downloadState == null) {
        break missingId;
      }

      id = R.id.programProgressView;
      ProgramProgressView programProgressView = ViewBindings.findChildViewById(rootView, id);
      if (programProgressView == null) {
        break missingId;
      }

      id = R.id.textViewMyDownloadTitle;
      TextView textViewMyDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMyDownloadTitle == null) {
        break missingId;
      }

      id = R.id.textViewSubTitle;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      // Typed as a plain View, so callers get only View methods such as click listeners on it,
      // with no widget-specific API.
      id = R.id.viewButtonClick;
      View viewButtonClick = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonClick == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the row's root element to
      // be a MyDownloadItemView.
      return new ViewMyDownloadItemBinding((MyDownloadItemView) rootView, buttonMenu, downloadState,
          programProgressView, textViewMyDownloadTitle, textViewSubTitle, viewButtonClick);
    }
    // getResourceName gives a readable name for the ID, so a missing view is reported as a
    // resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
