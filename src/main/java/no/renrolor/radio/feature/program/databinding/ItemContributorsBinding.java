/*
 * Binds the item_contributors layout, rooted at a ContributorsItemView, to its one TextView,
 * textViewContributor. Callers either inflate through one of the two overloads or bind an existing
 * view; both end in a single lookup that yields the text view or throws with the missing id's
 * resource name.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;
import no.renrolor.radio.feature.program.view.programinfolist.items.contributors.ContributorsItemView;

public final class ItemContributorsBinding implements ViewBinding {
  @NonNull
  private final ContributorsItemView rootView;

  @NonNull
  public final TextView textViewContributor;

  private ItemContributorsBinding(@NonNull ContributorsItemView rootView,
      @NonNull TextView textViewContributor) {
    this.rootView = rootView;
    this.textViewContributor = textViewContributor;
  }

  @Override
  @NonNull
  public ContributorsItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContributorsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so layout_ attributes on
    // the root have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContributorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contributors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContributorsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textViewContributor;
      // findChildViewById searches the root's descendants, so the text view must sit below the
      // root rather than be the root itself.
      TextView textViewContributor = ViewBindings.findChildViewById(rootView, id);
      if (textViewContributor == null) {
        break missingId;
      }

      return new ItemContributorsBinding((ContributorsItemView) rootView, textViewContributor);
    }
    // id still holds R.id.textViewContributor here, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
