/*
 * Gives typed access to the my queue screen's root layout and to its list, settings compose view
 * and gradient overlay. inflate builds the fragment_my_queue layout and hands its root to bind.
 * bind looks up the three children by id and fails with a NullPointerException that names the
 * first one not found.
 */
package no.renrolor.radio.feature.myqueue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.myqueue.R;
import no.renrolor.radio.feature.myqueue.view.MyQueueFrameLayout;

public final class FragmentMyQueueBinding implements ViewBinding {
  @NonNull
  private final MyQueueFrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView upNextSettings;

  @NonNull
  public final View viewGradientOverlay;

  /**
   * Private: instances come only from bind, after every child was found.
   */
  private FragmentMyQueueBinding(@NonNull MyQueueFrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ComposeView upNextSettings, @NonNull View viewGradientOverlay) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.upNextSettings = upNextSettings;
    this.viewGradientOverlay = viewGradientOverlay;
  }

  @Override
  @NonNull
  public MyQueueFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_my_queue, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyQueueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view's id for
    // the message below.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.upNextSettings;
      ComposeView upNextSettings = ViewBindings.findChildViewById(rootView, id);
      if (upNextSettings == null) {
        break missingId;
      }

      id = R.id.viewGradientOverlay;
      View viewGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientOverlay == null) {
        break missingId;
      }

      // The root must be a MyQueueFrameLayout, or this cast throws ClassCastException.
      return new FragmentMyQueueBinding((MyQueueFrameLayout) rootView, recyclerView, upNextSettings, viewGradientOverlay);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
