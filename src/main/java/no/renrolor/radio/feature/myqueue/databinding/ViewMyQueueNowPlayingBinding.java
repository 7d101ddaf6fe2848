/*
 * Gives typed access to the now-playing row: its MyQueueNowPlayingView root, a Lottie animation
 * view, and the title and subtitle texts. bind looks the three children up in order and, at the
 * first one missing, throws a NullPointerException with that view's resource name. The inflate
 * overloads only create the layout and hand its root to bind.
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
import com.airbnb.lottie.LottieAnimationView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.myqueue.R;
import no.renrolor.radio.feature.myqueue.view.MyQueueNowPlayingView;

public final class ViewMyQueueNowPlayingBinding implements ViewBinding {
  @NonNull
  private final MyQueueNowPlayingView rootView;

  /**
   * The Lottie library's view for playing its animations.
   */
  @NonNull
  public final LottieAnimationView nowPlayingAnim;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is its only caller and passes no nulls.
   */
  private ViewMyQueueNowPlayingBinding(@NonNull MyQueueNowPlayingView rootView, @NonNull LottieAnimationView nowPlayingAnim, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nowPlayingAnim = nowPlayingAnim;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MyQueueNowPlayingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyQueueNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyQueueNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here so the returned view is the row's own root; attaching to parent happens
    // next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_my_queue_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyQueueNowPlayingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The animation is looked up first, then subtitle, then title; id records each one before its
    // search, so the error names the one that failed.
    missingId: {
      id = R.id.nowPlayingAnim;
      LottieAnimationView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException.
      return new ViewMyQueueNowPlayingBinding((MyQueueNowPlayingView) rootView, nowPlayingAnim, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
