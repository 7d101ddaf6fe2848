/*
 * Binds the view_play_sleep_button layout's LottieAnimationView and TextView so callers reach them
 * as fields. inflate puts the layout's views into the supplied parent and binds that parent,
 * making it the root. bind checks each required child in turn and throws when one is absent.
 */
package no.renrolor.radio.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import no.renrolor.radio.style.R;

public final class ViewPlaySleepButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieSleep;

  @NonNull
  public final TextView sleepText;

  private ViewPlaySleepButtonBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieSleep, @NonNull TextView sleepText) {
    this.rootView = rootView;
    this.lottieSleep = lottieSleep;
    this.sleepText = sleepText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaySleepButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached into it and then bound as the root, so a
    // null parent fails here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_play_sleep_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlaySleepButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottieSleep;
      LottieAnimationView lottieSleep = ViewBindings.findChildViewById(rootView, id);
      if (lottieSleep == null) {
        break missingId;
      }

      id = R.id.sleepText;
      TextView sleepText = ViewBindings.findChildViewById(rootView, id);
      if (sleepText == null) {
        break missingId;
      }

      return new ViewPlaySleepButtonBinding((View) rootView, lottieSleep, sleepText);
    }
    // This is reached only through a break, with id holding the first child not found.
    // getResourceName turns that numeric id into its resource name, so a missing sleepText yields
    // a message ending in that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
