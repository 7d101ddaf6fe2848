/*
 * Binds a recommendations row to its four recommendation child views. bind looks the children up
 * in a fixed id order and throws a NullPointerException named after the first missing id. It then
 * casts the root and hands both to the private constructor, which spreads the array over the four
 * fields.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;
import no.renrolor.radio.feature.program.view.programinfolist.items.recommendations.RecommendationItemView;
import no.renrolor.radio.feature.program.view.programinfolist.items.recommendations.RecommendationsItemView;

public final class ItemRecommendationsBinding implements ViewBinding {
  @NonNull
  private final RecommendationsItemView rootView;

  @NonNull
  public final RecommendationItemView recommendationItemView1;

  @NonNull
  public final RecommendationItemView recommendationItemView2;

  @NonNull
  public final RecommendationItemView recommendationItemView3;

  @NonNull
  public final RecommendationItemView recommendationItemView4;

  /**
   * items must have at least four entries, in the order bind built them: index 0 becomes
   * recommendationItemView1 and index 3 becomes recommendationItemView4.
   */
  private ItemRecommendationsBinding(@NonNull RecommendationsItemView rootView,
      @NonNull RecommendationItemView[] items) {
    this.rootView = rootView;
    this.recommendationItemView1 = items[0];
    this.recommendationItemView2 = items[1];
    this.recommendationItemView3 = items[2];
    this.recommendationItemView4 = items[3];
  }

  @Override
  @NonNull
  public RecommendationsItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationsBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.recommendationItemView1, R.id.recommendationItemView2, R.id.recommendationItemView3, R.id.recommendationItemView4};
    RecommendationItemView[] items = new RecommendationItemView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      items[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (items[i] == null) {
        // Only the first id that fails is reported; the ids after it are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Throws ClassCastException if the bound root is not a RecommendationsItemView.
    return new ItemRecommendationsBinding((RecommendationsItemView) rootView, items);
  }
}
