/*
 * Binds the item_extra_materials layout, rooted at an ExtraMaterialsItemView, to exactly three
 * ExtraMaterialItemView children held in fixed numbered fields. inflate produces the view and
 * optionally adds it to a parent, then bind resolves the three slots in order and either returns
 * all of them or throws.
 */
package no.renrolor.radio.feature.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.renrolor.radio.feature.program.R;
import no.renrolor.radio.feature.program.view.programinfolist.items.extramaterial.ExtraMaterialItemView;
import no.renrolor.radio.feature.program.view.programinfolist.items.extramaterial.ExtraMaterialsItemView;

public final class ItemExtraMaterialsBinding implements ViewBinding {
  @NonNull
  private final ExtraMaterialsItemView rootView;

  /**
   * The binding holds no collection: the slot count is exactly three, one field per numbered id.
   */
  @NonNull
  public final ExtraMaterialItemView extraMaterialItemView1;

  @NonNull
  public final ExtraMaterialItemView extraMaterialItemView2;

  @NonNull
  public final ExtraMaterialItemView extraMaterialItemView3;

  private ItemExtraMaterialsBinding(@NonNull ExtraMaterialsItemView rootView,
      @NonNull ExtraMaterialItemView extraMaterialItemView1,
      @NonNull ExtraMaterialItemView extraMaterialItemView2,
      @NonNull ExtraMaterialItemView extraMaterialItemView3) {
    this.rootView = rootView;
    this.extraMaterialItemView1 = extraMaterialItemView1;
    this.extraMaterialItemView2 = extraMaterialItemView2;
    this.extraMaterialItemView3 = extraMaterialItemView3;
  }

  @Override
  @NonNull
  public ExtraMaterialsItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that adding the view is done only by the explicit addView call
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_extra_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraMaterialsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters only for error reporting: if slots 2 and 3 are both missing, the message names
    // extraMaterialItemView2.
    missingId: {
      id = R.id.extraMaterialItemView1;
      ExtraMaterialItemView extraMaterialItemView1 = ViewBindings.findChildViewById(rootView, id);
      if (extraMaterialItemView1 == null) {
        break missingId;
      }

      id = R.id.extraMaterialItemView2;
      ExtraMaterialItemView extraMaterialItemView2 = ViewBindings.findChildViewById(rootView, id);
      if (extraMaterialItemView2 == null) {
        break missingId;
      }

      id = R.id.extraMaterialItemView3;
      ExtraMaterialItemView extraMaterialItemView3 = ViewBindings.findChildViewById(rootView, id);
      if (extraMaterialItemView3 == null) {
        break missingId;
      }

      // Casting to ExtraMaterialsItemView requires that type at the layout root; a different root
      // fails with ClassCastException.
      return new ItemExtraMaterialsBinding((ExtraMaterialsItemView) rootView,
          extraMaterialItemView1, extraMaterialItemView2, extraMaterialItemView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
