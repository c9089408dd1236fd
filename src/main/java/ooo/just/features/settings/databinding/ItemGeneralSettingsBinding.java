/*
 * Binds the general-settings item layout, exposing its nested form list and its heading text view.
 * inflate builds the tree and hands it to bind. bind finds both children by id under the root and
 * returns a binding whose fields stay fixed to that tree. If either child is missing, it throws a
 * NullPointerException naming it.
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

public final class ItemGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItemgeneralsettingsFormGeneral;

  @NonNull
  public final AppCompatTextView textviewItemgeneralsettingsGeneral;

  private ItemGeneralSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItemgeneralsettingsFormGeneral,
      @NonNull AppCompatTextView textviewItemgeneralsettingsGeneral) {
    this.rootView = rootView;
    this.recyclerItemgeneralsettingsFormGeneral = recyclerItemgeneralsettingsFormGeneral;
    this.textviewItemgeneralsettingsGeneral = textviewItemgeneralsettingsGeneral;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ItemGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind always receives the inflated item view,
    // not the parent.
    View root = inflater.inflate(R.layout.item_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The form list is looked up first, then the heading. id keeps the last id tried, so the code
    // after the block can name the one that was not found.
    missingId: {
      id = R.id.recycler_itemgeneralsettings_form_general;
      RecyclerView recyclerItemgeneralsettingsFormGeneral = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemgeneralsettingsFormGeneral == null) {
        break missingId;
      }

      id = R.id.textview_itemgeneralsettings_general;
      AppCompatTextView textviewItemgeneralsettingsGeneral = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemgeneralsettingsGeneral == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ItemGeneralSettingsBinding((ConstraintLayout) rootView,
          recyclerItemgeneralsettingsFormGeneral, textviewItemgeneralsettingsGeneral);
    }
    // For example, a layout without the heading arrives here with id set to
    // textview_itemgeneralsettings_general and reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
