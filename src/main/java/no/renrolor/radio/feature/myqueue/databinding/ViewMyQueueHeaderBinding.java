/*
 * Gives typed access to the my queue header row: its MyQueueHeaderView root, the title text and
 * the see-all button. bind finds the two texts by id and throws a NullPointerException naming the
 * first missing one; both inflate overloads go through it.
 */
package no.renrolor.radio.feature.myqueue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.myqueue.R;
import no.renrolor.radio.feature.myqueue.view.MyQueueHeaderView;

public final class ViewMyQueueHeaderBinding implements ViewBinding {
  @NonNull
  private final MyQueueHeaderView rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView seeAllButton;

  /**
   * Reached only from bind, so neither text is ever null.
   */
  private ViewMyQueueHeaderBinding(@NonNull MyQueueHeaderView rootView, @NonNull TextView headerTitle, @NonNull TextView seeAllButton) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public MyQueueHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyQueueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the layout's root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyQueueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the header root itself; it is added to parent afterwards,
    // and parent then must be non-null.
    View root = inflater.inflate(R.layout.view_my_queue_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyQueueHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order, title before button; id keeps the one last tried, so a break names the
    // view that was missing.
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // A root of any other view class fails this cast with ClassCastException.
      return new ViewMyQueueHeaderBinding((MyQueueHeaderView) rootView, headerTitle, seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
