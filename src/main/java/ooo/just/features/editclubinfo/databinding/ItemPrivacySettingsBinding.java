/*
 * Binds the item_privacy_settings layout, a ConstraintLayout root holding a RecyclerView and an
 * AppCompatTextView. The inflate overloads inflate the layout unattached, add it to the parent
 * only on request, and pass the root to bind. bind finds both children by id, or throws a
 * NullPointerException naming the first id it could not find. The constructor is private, so only
 * bind creates instances, and only when both views exist.
 */
package ooo.just.features.editclubinfo.databinding;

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

import ooo.just.features.editclubinfo.R;

public final class ItemPrivacySettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerItemprivacysettingsFormPrivacy;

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

  @NonNull
  public static ItemPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated item, not the parent, is what bind receives;
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.item_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivacySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it holding the missing view's id: the
    // RecyclerView's if neither child exists, otherwise the text view's.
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

      // The root is cast to ConstraintLayout only after both lookups succeed; a different root
      // type throws ClassCastException.
      return new ItemPrivacySettingsBinding((ConstraintLayout) rootView,
          recyclerItemprivacysettingsFormPrivacy, textviewItemprivacysettingsPrivacy);
    }
    // Converts the saved id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
