/*
 * Binds the news atom section layout, a section view containing a state image, a title and a
 * message text. inflate creates the tree and hands its root to bind. bind checks for the image,
 * then the message, then the title, keeping the id of each lookup so a failure reports which one
 * was absent. The returned binding keeps all three children and the root, and getRoot returns that
 * same section view.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.frontpageandcategories.R;
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.newsatom.view.NewsAtomSectionView;

@SuppressWarnings("ALL")
public final class ViewNewsAtomSectionBinding implements ViewBinding {
  @NonNull
  private final NewsAtomSectionView rootView;

  @NonNull
  public final ImageView imageViewNewsAtomState;

  @NonNull
  public final TextView textViewNewsAtomMessage;

  @NonNull
  public final TextView textViewNewsAtomTitle;

  private ViewNewsAtomSectionBinding(@NonNull NewsAtomSectionView rootView,
      @NonNull ImageView imageViewNewsAtomState, @NonNull TextView textViewNewsAtomMessage,
      @NonNull TextView textViewNewsAtomTitle) {
    this.rootView = rootView;
    this.imageViewNewsAtomState = imageViewNewsAtomState;
    this.textViewNewsAtomMessage = textViewNewsAtomMessage;
    this.textViewNewsAtomTitle = textViewNewsAtomTitle;
  }

  @Override
  @NonNull
  public NewsAtomSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsAtomSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsAtomSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching is done by addView below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.view_news_atom_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsAtomSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If several children are missing, only the first in the order image, message, title is
      // reported, since the block exits at the first null.
      id = R.id.imageViewNewsAtomState;
      ImageView imageViewNewsAtomState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNewsAtomState == null) {
        break missingId;
      }

      id = R.id.textViewNewsAtomMessage;
      TextView textViewNewsAtomMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsAtomMessage == null) {
        break missingId;
      }

      id = R.id.textViewNewsAtomTitle;
      TextView textViewNewsAtomTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewsAtomTitle == null) {
        break missingId;
      }

      // The root is cast to the section view type, so a layout whose top element is another type
      // throws ClassCastException rather than the NullPointerException used for missing children.
      return new ViewNewsAtomSectionBinding((NewsAtomSectionView) rootView, imageViewNewsAtomState,
          textViewNewsAtomMessage, textViewNewsAtomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
