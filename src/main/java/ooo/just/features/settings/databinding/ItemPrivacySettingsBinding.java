/*
 * Binds the privacy-settings item layout, exposing its nested form list and its heading text view
 * as typed fields. The inflate overloads create the tree and delegate to bind. bind searches for
 * both children by id under the root and fails with a NullPointerException that names whichever is
 * absent. The binding keeps the references for the life of the object.
 */
package ooo.just.features.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.settings.R;

public final class ItemPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItemprivacysettingsFormPrivacy;

  @NonNull
  public final AppCompatTextView textviewItemprivacysettingsPrivacy;

  private ItemPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItemprivacysettingsFormPrivacy,
      @NonNull AppCompatTextView textviewItemprivacysettingsPrivacy) {
    this.rootView = rootView;
    this.recyclerItemprivacysettingsFormPrivacy = recyclerItemprivacysettingsFormPrivacy;
    this.textviewItemprivacysettingsPrivacy = textviewItemprivacysettingsPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false; with true it is dereferenced by addView.
   */
  @NonNull
  public static ItemPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is the item view itself, never the
    // parent.
    View root = inflater.inflate(R.layout.item_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the message: the first child missing, form list before heading, is
    // the one reported, because id is set just before each search.
    missingId: {
      id = R.id.recycler_itemprivacysettings_form_privacy;
      RecyclerView recyclerItemprivacysettingsFormPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemprivacysettingsFormPrivacy == null) {
        break missingId;
      }

      id = R.id.textview_itemprivacysettings_privacy;
      AppCompatTextView textviewItemprivacysettingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemprivacysettingsPrivacy == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a ConstraintLayout.
      return new ItemPrivacySettingsBinding((ConstraintLayout) rootView,
          recyclerItemprivacysettingsFormPrivacy, textviewItemprivacysettingsPrivacy);
    }
    // A missing heading leaves id at textview_itemprivacysettings_privacy, and its resource name
    // becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
