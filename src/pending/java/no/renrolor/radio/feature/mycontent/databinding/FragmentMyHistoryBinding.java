/*
 * Binds the history screen layout by looking up four child views under a ConstraintLayout root and
 * keeping them as final fields next to that root. The inflate overloads inflate the layout,
 * optionally add it to a parent and then pass the view to bind. bind checks the IDs in the order
 * listed and stops at the first one missing, reporting it by resource name rather than returning a
 * partly filled holder.
 */
package no.renrolor.radio.feature.mycontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.mycontent.R;
import no.renrolor.radio.feature.mycontent.view.MyPageStatusView;
import no.renrolor.radio.style.view.datastatus.DataStatusView;
import no.renrolor.radio.style.view.toolbar.NrkToolbarView;

public final class FragmentMyHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusViewMyHistory;

  @NonNull
  public final MyPageStatusView myHistoryEmptyView;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final NrkToolbarView singleItemToolbar;

  private FragmentMyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusViewMyHistory,
      @NonNull MyPageStatusView myHistoryEmptyView, @NonNull RecyclerView recyclerViewHistory,
      @NonNull NrkToolbarView singleItemToolbar) {
    this.rootView = rootView;
    this.dataStatusViewMyHistory = dataStatusViewMyHistory;
    this.myHistoryEmptyView = myHistoryEmptyView;
    this.recyclerViewHistory = recyclerViewHistory;
    this.singleItemToolbar = singleItemToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Adding the view to the parent is done by
    // addView below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_my_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Each null result jumps past the constructor call to
    // the error path below.
    missingId: {
      id = R.id.dataStatusViewMyHistory;
      DataStatusView dataStatusViewMyHistory = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusViewMyHistory == null) {
        break missingId;
      }

      id = R.id.myHistoryEmptyView;
      MyPageStatusView myHistoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myHistoryEmptyView == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistory;
      RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      // This toolbar ID has the same name as the one in the downloads layout, but the lookup here
      // is limited to this root's children.
      id = R.id.singleItemToolbar;
      NrkToolbarView singleItemToolbar = ViewBindings.findChildViewById(rootView, id);
      if (singleItemToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // holder exists.
      return new FragmentMyHistoryBinding((ConstraintLayout) rootView, dataStatusViewMyHistory,
          myHistoryEmptyView, recyclerViewHistory, singleItemToolbar);
    }
    // id still holds the failed lookup's ID at this point, because every break happens right after
    // its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
