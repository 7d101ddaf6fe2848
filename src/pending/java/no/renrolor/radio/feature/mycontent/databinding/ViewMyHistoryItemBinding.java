/*
 * Binds one history list row and exposes nine child views under a MyHistoryItemView root: a
 * background LinearLayout, a content ConstraintLayout, two text views, start and end icons, an
 * options button, a progress view and a constraint Barrier. The inflate overloads inflate the row,
 * optionally add it to a parent and delegate to bind. bind looks the IDs up in the order listed,
 * so both layout views and the widgets nested in them are searched for from the row root.
 * Construction happens only after all nine are found. Otherwise the first missing ID is reported
 * by resource name in a NullPointerException.
 */
package no.renrolor.radio.feature.mycontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.mycontent.R;
import no.renrolor.radio.feature.mycontent.myhistory.view.MyHistoryItemView;
import no.renrolor.radio.style.view.progress.ProgramProgressView;

public final class ViewMyHistoryItemBinding {
  @NonNull
  private final MyHistoryItemView rootView;

  @NonNull
  public final LinearLayout backgroundView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView episodeTitleText;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final ProgramProgressView progressImage;

  @NonNull
  public final TextView seriesTitleText;

  @NonNull
  public final Barrier textBarrier;

  private ViewMyHistoryItemBinding(@NonNull MyHistoryItemView rootView,
      @NonNull LinearLayout backgroundView, @NonNull ConstraintLayout contentView,
      @NonNull TextView episodeTitleText, @NonNull ImageView iconEnd,
      @NonNull ImageView iconStart, @NonNull ImageButton optionsButton,
      @NonNull ProgramProgressView progressImage, @NonNull TextView seriesTitleText,
      @NonNull Barrier textBarrier) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentView = contentView;
    this.episodeTitleText = episodeTitleText;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.optionsButton = optionsButton;
    this.progressImage = progressImage;
    this.seriesTitleText = seriesTitleText;
    this.textBarrier = textBarrier;
  }

  @NonNull
  public MyHistoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the row. The optional addView below does that, so bind always gets
    // the row root and not the parent.
    View root = inflater.inflate(R.layout.view_my_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyHistoryItemBinding bind(@NonNull View rootView) {
    // Holds the ID under test, so the error path after the labeled block knows which lookup broke
    // out.
    int id;
    // The nine lookups run in alphabetical order of their IDs. If several are missing, the error
    // names the earliest in that order, for example backgroundView before textBarrier.
    missingId: {
      id = R.id.backgroundView;
      LinearLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.episodeTitleText;
      TextView episodeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitleText == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.iconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.optionsButton;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.progressImage;
      ProgramProgressView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.seriesTitleText;
      TextView seriesTitleText = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleText == null) {
        break missingId;
      }

      // The Barrier is checked like every other child, so a layout without this ID fails binding
      // even though the barrier only affects constraints.
      id = R.id.textBarrier;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      // Only reachable after all nine lookups succeeded. The cast requires the row root to be a
      // MyHistoryItemView.
      return new ViewMyHistoryItemBinding((MyHistoryItemView) rootView, backgroundView,
          contentView, episodeTitleText, iconEnd, iconStart, optionsButton, progressImage,
          seriesTitleText, textBarrier);
    }
    // For example, if contentView is missing, id was set to that ID at the second step, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
