/*
 * Binds a download-list header row, whose root is a HeaderItemView, and keeps a reference to its
 * single title TextView. inflate creates the row and bind checks for the one required child,
 * throwing with its resource name if it is absent.
 */
package no.renrolor.radio.feature.mycontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.mycontent.R;
import no.renrolor.radio.feature.mycontent.mydownloads.adapter.HeaderItemView;

public final class ViewMyDownloadHeaderItemBinding {
  @NonNull
  private final HeaderItemView rootView;

  @NonNull
  public final TextView textViewHeaderTitle;

  private ViewMyDownloadHeaderItemBinding(@NonNull HeaderItemView rootView,
      @NonNull TextView textViewHeaderTitle) {
    this.rootView = rootView;
    this.textViewHeaderTitle = textViewHeaderTitle;
  }

  @NonNull
  public HeaderItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyDownloadHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyDownloadHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent is left to addView below, so the parent only supplies layout params
    // during inflation.
    View root = inflater.inflate(R.layout.view_my_download_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyDownloadHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID that can reach the error path is textViewHeaderTitle.
    missingId: {
      id = R.id.textViewHeaderTitle;
      TextView textViewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeaderTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a HeaderItemView, and any other root throws
      // ClassCastException.
      return new ViewMyDownloadHeaderItemBinding((HeaderItemView) rootView, textViewHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
