/*
 * Binds the scrub layout by inflating its children straight into a caller-supplied parent, which
 * then serves as the binding's root. bind finds the accessibility stub, the scrub recycler and the
 * center marker by id under that root and throws a NullPointerException naming the first id it
 * cannot find.
 */
package no.renrolor.radio.feature.playercontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.playercontroller.R;
import no.renrolor.radio.feature.playercontroller.scrubview.ScrubRecyclerView;

public final class ViewScrubBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub accessibilityStub;

  @NonNull
  public final ScrubRecyclerView scrubRecycler;

  @NonNull
  public final View scrubRecyclerCenter;

  private ViewScrubBinding(@NonNull View rootView, @NonNull ViewStub accessibilityStub,
      @NonNull ScrubRecyclerView scrubRecycler, @NonNull View scrubRecyclerCenter) {
    this.rootView = rootView;
    this.accessibilityStub = accessibilityStub;
    this.scrubRecycler = scrubRecycler;
    this.scrubRecyclerCenter = scrubRecyclerCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScrubBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a message that
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the layout's views to parent.
    inflater.inflate(R.layout.view_scrub, parent);
    // bind searches the parent rather than a separate layout root, so the children are looked up
    // among everything parent holds.
    return bind(parent);
  }

  @NonNull
  public static ViewScrubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.accessibilityStub;
      // A ViewStub removes itself from the hierarchy once inflated, so calling bind again after
      // the stub has been inflated fails at this id.
      ViewStub accessibilityStub = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityStub == null) {
        break missingId;
      }

      id = R.id.scrubRecycler;
      ScrubRecyclerView scrubRecycler = ViewBindings.findChildViewById(rootView, id);
      if (scrubRecycler == null) {
        break missingId;
      }

      id = R.id.scrubRecyclerCenter;
      View scrubRecyclerCenter = ViewBindings.findChildViewById(rootView, id);
      if (scrubRecyclerCenter == null) {
        break missingId;
      }

      return new ViewScrubBinding(rootView, accessibilityStub, scrubRecycler, scrubRecyclerCenter);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
