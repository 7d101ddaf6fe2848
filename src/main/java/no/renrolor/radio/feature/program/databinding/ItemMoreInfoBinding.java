/*
 * Binds the item_more_info layout, rooted at a MoreInfoView, to ten TextViews arranged as five
 * value-and-prefix pairs: category, duration, format, production year and publication date.
 * inflate creates the view and optionally attaches it, then bind resolves all ten ids in a fixed
 * order and builds the binding only when each one is present. The first absent view aborts the
 * whole bind with a NullPointerException naming that id, so a caller never receives a partly
 * filled binding.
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
import no.renrolor.radio.feature.program.view.programinfolist.items.moreinfo.MoreInfoView;

public final class ItemMoreInfoBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and typed as MoreInfoView because bind casts to it.
   */
  @NonNull
  private final MoreInfoView rootView;

  /**
   * Each value field has a matching Prefix field; the binding keeps them as separate views and
   * sets no text on either.
   */
  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewCategoryPrefix;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewDurationPrefix;

  @NonNull
  public final TextView textViewFormat;

  @NonNull
  public final TextView textViewFormatPrefix;

  @NonNull
  public final TextView textViewProductionYear;

  @NonNull
  public final TextView textViewProductionYearPrefix;

  @NonNull
  public final TextView textViewPublicationDate;

  @NonNull
  public final TextView textViewPublicationDatePrefix;

  /**
   * Arguments come in the same alphabetical order bind looks the views up; since all ten are
   * TextViews, swapping two would still compile and silently cross the fields, so call and
   * parameter order must match.
   */
  private ItemMoreInfoBinding(@NonNull MoreInfoView rootView, @NonNull TextView textViewCategory,
      @NonNull TextView textViewCategoryPrefix, @NonNull TextView textViewDuration,
      @NonNull TextView textViewDurationPrefix, @NonNull TextView textViewFormat,
      @NonNull TextView textViewFormatPrefix, @NonNull TextView textViewProductionYear,
      @NonNull TextView textViewProductionYearPrefix,
      @NonNull TextView textViewPublicationDate,
      @NonNull TextView textViewPublicationDatePrefix) {
    this.rootView = rootView;
    this.textViewCategory = textViewCategory;
    this.textViewCategoryPrefix = textViewCategoryPrefix;
    this.textViewDuration = textViewDuration;
    this.textViewDurationPrefix = textViewDurationPrefix;
    this.textViewFormat = textViewFormat;
    this.textViewFormatPrefix = textViewFormatPrefix;
    this.textViewProductionYear = textViewProductionYear;
    this.textViewProductionYearPrefix = textViewProductionYearPrefix;
    this.textViewPublicationDate = textViewPublicationDate;
    this.textViewPublicationDatePrefix = textViewPublicationDatePrefix;
  }

  @Override
  @NonNull
  public MoreInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here defers attaching to the addView call below; a non-null parent still gives the
    // root proper layout params.
    View root = inflater.inflate(R.layout.item_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null; for example, if textViewFormat and textViewDuration are both
    // missing, textViewDuration comes first and is the one named.
    missingId: {
      id = R.id.textViewCategory;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewCategoryPrefix;
      TextView textViewCategoryPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryPrefix == null) {
        break missingId;
      }

      id = R.id.textViewDuration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textViewDurationPrefix;
      TextView textViewDurationPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewDurationPrefix == null) {
        break missingId;
      }

      id = R.id.textViewFormat;
      TextView textViewFormat = ViewBindings.findChildViewById(rootView, id);
      if (textViewFormat == null) {
        break missingId;
      }

      id = R.id.textViewFormatPrefix;
      TextView textViewFormatPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewFormatPrefix == null) {
        break missingId;
      }

      id = R.id.textViewProductionYear;
      TextView textViewProductionYear = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductionYear == null) {
        break missingId;
      }

      id = R.id.textViewProductionYearPrefix;
      TextView textViewProductionYearPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductionYearPrefix == null) {
        break missingId;
      }

      id = R.id.textViewPublicationDate;
      TextView textViewPublicationDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPublicationDate == null) {
        break missingId;
      }

      id = R.id.textViewPublicationDatePrefix;
      TextView textViewPublicationDatePrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewPublicationDatePrefix == null) {
        break missingId;
      }

      // The cast requires a MoreInfoView root; any other type throws ClassCastException after all
      // ten lookups have passed.
      return new ItemMoreInfoBinding((MoreInfoView) rootView, textViewCategory,
          textViewCategoryPrefix, textViewDuration, textViewDurationPrefix, textViewFormat,
          textViewFormatPrefix, textViewProductionYear, textViewProductionYearPrefix,
          textViewPublicationDate, textViewPublicationDatePrefix);
    }
    // id is whichever of the ten lookups broke out; its resource name completes the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
