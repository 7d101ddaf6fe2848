/*
 * Wraps the category tab layout, whose root view is itself the tab button, so no child lookup is
 * needed. inflate builds the layout and passes it to bind, which returns a binding where the root
 * and the button field are the same object.
 */
package no.renrolor.radio.feature.frontpageandcategories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import no.renrolor.radio.feature.frontpageandcategories.R;

@SuppressWarnings("ALL")
public final class ViewCategoryTabViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton buttonTab;

  private ViewCategoryTabViewBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton buttonTab) {
    this.rootView = rootView;
    this.buttonTab = buttonTab;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_category_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryTabViewBinding bind(@NonNull View rootView) {
    // A null root throws with the message "rootView" instead of the resource-name message used
    // when a child lookup fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting works only if the layout's top element is an AppCompatButton; other types throw
    // ClassCastException.
    AppCompatButton buttonTab = (AppCompatButton) rootView;

    return new ViewCategoryTabViewBinding((AppCompatButton) rootView, buttonTab);
  }
}
