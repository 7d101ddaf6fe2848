/*
 * Gives typed access to a queue or history row's views: image, options button, optional progress
 * bar, top and bottom separators, subtitle and title. bind finds them by id under the
 * ConstraintLayout root. Every view but progress is required, and the first required one missing
 * ends in a NullPointerException that names it. Queue rows and history rows both bind to this one
 * layout, and only the history row uses progress.
 */
package no.renrolor.radio.feature.myqueue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import no.renrolor.radio.feature.myqueue.R;
import no.renrolor.radio.style.view.progress.ProgramProgressView;

public final class ViewMyQueueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton optionsButton;

  /**
   * May be null, since bind accepts a layout without it; callers reach it with safe calls.
   */
  @Nullable
  public final ProgramProgressView progress;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind's checks always run before a binding exists.
   */
  private ViewMyQueueItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull ImageButton optionsButton, @Nullable ProgramProgressView progress, @NonNull View separatorBottom, @NonNull View separatorTop, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.optionsButton = optionsButton;
    this.progress = progress;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyQueueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyQueueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row's own root is returned; attachToParent then adds it and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_my_queue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyQueueItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves this block as soon as a required view is missing, skipping the constructor;
    // id still holds that view's id.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.optionsButton;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.progress;
      // No null check here: a missing progress view does not stop binding.
      ProgramProgressView progress = ViewBindings.findChildViewById(rootView, id);

      id = R.id.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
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

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewMyQueueItemBinding((ConstraintLayout) rootView, image, optionsButton, progress, separatorBottom, separatorTop, subtitleText, titleText);
    }
    // The message carries the resource name of the missing view, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
