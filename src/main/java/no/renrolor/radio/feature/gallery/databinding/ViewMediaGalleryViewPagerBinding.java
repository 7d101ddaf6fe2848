/*
 * Gives typed access to the media gallery pager layout's title row, tab strip, title and subtitle
 * text and pager, each found once by id. inflate adds the layout's views into a supplied parent
 * and then binds against that parent, so the parent becomes the root. bind looks up each required
 * child in a fixed order and stops at the first one absent.
 */
package no.renrolor.radio.feature.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import no.renrolor.radio.feature.gallery.R;

public final class ViewMediaGalleryViewPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layouTitles;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ViewPager2 viewPagerGallery;

  private ViewMediaGalleryViewPagerBinding(@NonNull View rootView,
      @NonNull LinearLayout layouTitles, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle,
      @NonNull ViewPager2 viewPagerGallery) {
    this.rootView = rootView;
    this.layouTitles = layouTitles;
    this.tabLayout = tabLayout;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.viewPagerGallery = viewPagerGallery;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaGalleryViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is placed into it rather than returned as its own
    // root, and a null parent fails before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the new views, which is why bind can
    // search the parent for their ids.
    inflater.inflate(R.layout.view_media_gallery_view_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediaGalleryViewPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The id is set before each lookup, so a break leaves it naming the absent view, and when all
    // five exist the method returns inside the block.
    missingId: {
      id = R.id.layouTitles;
      LinearLayout layouTitles = ViewBindings.findChildViewById(rootView, id);
      if (layouTitles == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textViewSubTitle;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerGallery;
      ViewPager2 viewPagerGallery = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerGallery == null) {
        break missingId;
      }

      return new ViewMediaGalleryViewPagerBinding(rootView, layouTitles, tabLayout, textViewSubTitle,
          textViewTitle, viewPagerGallery);
    }
    // Turns the numeric id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
