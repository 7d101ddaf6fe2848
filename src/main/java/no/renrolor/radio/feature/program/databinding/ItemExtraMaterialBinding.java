/*
 * Binds the item_extra_material layout's two images, play progress button and two text views.
 * Unlike the other bindings here, the layout is inflated straight into a required parent and the
 * binding's root is that parent, so the layout's views are found as the parent's descendants. bind
 * walks the five ids in order and throws, naming the first one missing.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;
import no.renrolor.radio.style.view.playprogress.PlayProgressButtonView;

public final class ItemExtraMaterialBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed to inflate, not a fixed
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewExtraMaterial;

  @NonNull
  public final ImageView imageViewMore;

  @NonNull
  public final PlayProgressButtonView playButtonExtraMaterial;

  @NonNull
  public final TextView textViewShowMore;

  @NonNull
  public final TextView textViewVideoLength;

  private ItemExtraMaterialBinding(@NonNull View rootView,
      @NonNull ImageView imageViewExtraMaterial, @NonNull ImageView imageViewMore,
      @NonNull PlayProgressButtonView playButtonExtraMaterial, @NonNull TextView textViewShowMore,
      @NonNull TextView textViewVideoLength) {
    this.rootView = rootView;
    this.imageViewExtraMaterial = imageViewExtraMaterial;
    this.imageViewMore = imageViewMore;
    this.playButtonExtraMaterial = playButtonExtraMaterial;
    this.textViewShowMore = textViewShowMore;
    this.textViewVideoLength = textViewVideoLength;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory: without it the inflated views would have nowhere to live and bind would
    // have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because it is non-null; its return value is
    // ignored since the views are read back from parent itself.
    inflater.inflate(R.layout.item_extra_material, parent);
    // Binding parent rather than an inflated root means the search covers all of parent's
    // descendants, including any it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ItemExtraMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageViewExtraMaterial;
      ImageView imageViewExtraMaterial = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExtraMaterial == null) {
        break missingId;
      }

      id = R.id.imageViewMore;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.playButtonExtraMaterial;
      PlayProgressButtonView playButtonExtraMaterial = ViewBindings.findChildViewById(rootView, id);
      if (playButtonExtraMaterial == null) {
        break missingId;
      }

      id = R.id.textViewShowMore;
      TextView textViewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowMore == null) {
        break missingId;
      }

      id = R.id.textViewVideoLength;
      TextView textViewVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoLength == null) {
        break missingId;
      }

      // No cast is made, so any View root is accepted and kept as passed in.
      return new ItemExtraMaterialBinding(rootView, imageViewExtraMaterial, imageViewMore,
          playButtonExtraMaterial, textViewShowMore, textViewVideoLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
