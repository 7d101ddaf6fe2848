/*
 * Gives typed access to the not-logged-in card: its MyQueueNotLoggedInView root and the single
 * ComposeView inside it. inflate builds view_my_queue_login_teaser unattached and passes its root
 * to bind. bind requires the compose view and throws a NullPointerException naming its id when it
 * is absent.
 */
package no.renrolor.radio.feature.myqueue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.myqueue.R;
import no.renrolor.radio.feature.myqueue.view.MyQueueNotLoggedInView;

public final class ViewMyQueueLoginTeaserBinding implements ViewBinding {
  @NonNull
  private final MyQueueNotLoggedInView rootView;

  @NonNull
  public final ComposeView composeview;

  /**
   * Only bind calls this, once the compose view was found.
   */
  private ViewMyQueueLoginTeaserBinding(@NonNull MyQueueNotLoggedInView rootView, @NonNull ComposeView composeview) {
    this.rootView = rootView;
    this.composeview = composeview;
  }

  @Override
  @NonNull
  public MyQueueNotLoggedInView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyQueueLoginTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyQueueLoginTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the card root itself; adding it to parent is optional, and then
    // parent is required.
    View root = inflater.inflate(R.layout.view_my_queue_login_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyQueueLoginTeaserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is one required child, so a break here always means composeview is missing.
    missingId: {
      id = R.id.composeview;
      ComposeView composeview = ViewBindings.findChildViewById(rootView, id);
      if (composeview == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a MyQueueNotLoggedInView.
      return new ViewMyQueueLoginTeaserBinding((MyQueueNotLoggedInView) rootView, composeview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
