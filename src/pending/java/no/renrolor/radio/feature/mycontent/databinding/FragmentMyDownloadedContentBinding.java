/*
 * Turns the downloaded-content screen layout into a holder with typed references to its
 * ConstraintLayout root and four child views. Both inflate overloads pass the inflated view to
 * bind, which looks up the child IDs in a fixed order. bind either builds the holder or throws
 * with the name of the first ID it could not find. The holder only keeps references, so the views
 * it exposes belong to the root that getRoot returns.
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

public final class FragmentMyDownloadedContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DataStatusView dataStatusViewMyDownloads;

  @NonNull
  public final MyPageStatusView myDowloadEmptyView;

  @NonNull
  public final RecyclerView recyclerViewMyDownloads;

  @NonNull
  public final NrkToolbarView singleItemToolbar;

  private FragmentMyDownloadedContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DataStatusView dataStatusViewMyDownloads,
      @NonNull MyPageStatusView myDowloadEmptyView, @NonNull RecyclerView recyclerViewMyDownloads,
      @NonNull NrkToolbarView singleItemToolbar) {
    this.rootView = rootView;
    this.dataStatusViewMyDownloads = dataStatusViewMyDownloads;
    this.myDowloadEmptyView = myDowloadEmptyView;
    this.recyclerViewMyDownloads = recyclerViewMyDownloads;
    this.singleItemToolbar = singleItemToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDownloadedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params for the root from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDownloadedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only as the layout-params source here, because attaching happens
    // separately below. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_downloaded_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDownloadedContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a failed lookup, it still holds the ID
    // that was being searched for.
    int id;
    // Any null lookup breaks out of this block. The code can only reach the return inside it when
    // all four views were found.
    missingId: {
      id = R.id.dataStatusViewMyDownloads;
      DataStatusView dataStatusViewMyDownloads = ViewBindings.findChildViewById(rootView, id);
      if (dataStatusViewMyDownloads == null) {
        break missingId;
      }

      id = R.id.myDowloadEmptyView;
      MyPageStatusView myDowloadEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myDowloadEmptyView == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyDownloads;
      RecyclerView recyclerViewMyDownloads = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyDownloads == null) {
        break missingId;
      }

      id = R.id.singleItemToolbar;
      NrkToolbarView singleItemToolbar = ViewBindings.findChildViewById(rootView, id);
      if (singleItemToolbar == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a ConstraintLayout, and any other root
      // type throws ClassCastException here.
      return new FragmentMyDownloadedContentBinding((ConstraintLayout) rootView,
          dataStatusViewMyDownloads, myDowloadEmptyView, recyclerViewMyDownloads,
          singleItemToolbar);
    }
    // Turns the numeric ID into its resource name for the message. For example, if the third
    // lookup fails, the message names recyclerViewMyDownloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
