/*
 * Binds the item_header layout, rooted at a HeaderItemView, to its title TextView. Either inflate
 * overload produces the view and passes it to bind, which finds textViewHeaderTitle among the
 * root's descendants or throws naming the missing id.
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
import no.renrolor.radio.feature.program.view.programinfolist.items.header.HeaderItemView;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final HeaderItemView rootView;

  @NonNull
  public final TextView textViewHeaderTitle;

  private ItemHeaderBinding(@NonNull HeaderItemView rootView,
      @NonNull TextView textViewHeaderTitle) {
    this.rootView = rootView;
    this.textViewHeaderTitle = textViewHeaderTitle;
  }

  @Override
  @NonNull
  public HeaderItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; the view joins the parent in the next
    // step, and only if attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textViewHeaderTitle;
      TextView textViewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a HeaderItemView fails this cast with ClassCastException.
      return new ItemHeaderBinding((HeaderItemView) rootView, textViewHeaderTitle);
    }
    // getResourceName yields the full package:type/entry name, here ending in
    // id/textViewHeaderTitle, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
