/*
 * Binds the skip-next-content button layout, inflating its children into a caller-supplied parent
 * and using that parent as the root. bind then finds the image and the text by id and throws a
 * NullPointerException naming whichever id it finds missing first.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;

public final class ViewSkipNextContentButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView skipNextContentImage;

  @NonNull
  public final TextView skipNextContentText;

  private ViewSkipNextContentButtonBinding(@NonNull View rootView,
      @NonNull ImageView skipNextContentImage, @NonNull TextView skipNextContentText) {
    this.rootView = rootView;
    this.skipNextContentImage = skipNextContentImage;
    this.skipNextContentText = skipNextContentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkipNextContentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check fails early with the
    // argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent makes inflate attach the layout's views to it.
    inflater.inflate(R.layout.view_skip_next_content_button, parent);
    // The parent, not a separate layout root, is handed to bind and becomes what getRoot returns.
    return bind(parent);
  }

  @NonNull
  public static ViewSkipNextContentButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the constructor, and id then names the view that was not
    // found.
    missingId: {
      id = R.id.skipNextContentImage;
      ImageView skipNextContentImage = ViewBindings.findChildViewById(rootView, id);
      if (skipNextContentImage == null) {
        break missingId;
      }

      id = R.id.skipNextContentText;
      TextView skipNextContentText = ViewBindings.findChildViewById(rootView, id);
      if (skipNextContentText == null) {
        break missingId;
      }

      return new ViewSkipNextContentButtonBinding(rootView, skipNextContentImage,
          skipNextContentText);
    }
    // For example, a missing text view leaves id at R.id.skipNextContentText, whose resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
