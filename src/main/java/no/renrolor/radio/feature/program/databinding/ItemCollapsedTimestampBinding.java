/*
 * Binds the item_collapsed_timestamp layout, whose root is a CollapsedTimeStampItemView, to its
 * single see_more_timestamps_btn button. inflate builds the view and hands it to bind, which looks
 * the button up among the root's descendants and throws if it is absent.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;
import no.renrolor.radio.feature.program.view.programinfolist.items.timestamp.CollapsedTimeStampItemView;

public final class ItemCollapsedTimestampBinding implements ViewBinding {
  @NonNull
  private final CollapsedTimeStampItemView rootView;

  @NonNull
  public final AppCompatButton seeMoreTimestampsBtn;

  private ItemCollapsedTimestampBinding(@NonNull CollapsedTimeStampItemView rootView,
      @NonNull AppCompatButton seeMoreTimestampsBtn) {
    this.rootView = rootView;
    this.seeMoreTimestampsBtn = seeMoreTimestampsBtn;
  }

  @Override
  @NonNull
  public CollapsedTimeStampItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsedTimestampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollapsedTimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, yet a given parent still shapes the root's
    // layout params; the view is then added below only when asked.
    View root = inflater.inflate(R.layout.item_collapsed_timestamp, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call, so callers that attach must
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsedTimestampBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.see_more_timestamps_btn;
      AppCompatButton seeMoreTimestampsBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreTimestampsBtn == null) {
        break missingId;
      }

      // If the layout root is not a CollapsedTimeStampItemView this cast throws ClassCastException
      // rather than the missing-view error.
      return new ItemCollapsedTimestampBinding((CollapsedTimeStampItemView) rootView,
          seeMoreTimestampsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
