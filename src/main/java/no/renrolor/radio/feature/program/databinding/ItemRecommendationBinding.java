/*
 * Gives typed access to the two views of the item_recommendation layout, an image and a name text.
 * bind looks up both children by id under a root view and throws if either one is missing. inflate
 * adds the layout to the given parent and then binds the parent itself, so getRoot returns that
 * parent.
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

public final class ItemRecommendationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewRecommendation;

  @NonNull
  public final TextView textViewRecommendationName;

  private ItemRecommendationBinding(@NonNull View rootView,
      @NonNull ImageView imageViewRecommendation, @NonNull TextView textViewRecommendationName) {
    this.rootView = rootView;
    this.imageViewRecommendation = imageViewRecommendation;
    this.textViewRecommendationName = textViewRecommendationName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the inflated layout to the parent, which is why the parent
    // is what gets bound.
    inflater.inflate(R.layout.item_recommendation, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemRecommendationBinding bind(@NonNull View rootView) {
    ImageView imageViewRecommendation = ViewBindings.findChildViewById(rootView, R.id.imageViewRecommendation);
    TextView textViewRecommendationName = ViewBindings.findChildViewById(rootView, R.id.textViewRecommendationName);
    // Both views are required; if either one is missing, binding fails at once rather than
    // returning an instance with null fields.
    if (imageViewRecommendation == null || textViewRecommendationName == null) {
      throw new NullPointerException("Missing required view in item_recommendation");
    }
    return new ItemRecommendationBinding(rootView, imageViewRecommendation, textViewRecommendationName);
  }
}
