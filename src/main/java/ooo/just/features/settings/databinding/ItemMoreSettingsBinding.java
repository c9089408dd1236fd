/*
 * Binds the "more" settings item layout, giving typed access to its nested form list and its
 * heading text view. Both inflate overloads end in bind. bind resolves the two children by id and
 * either returns a binding fixed to that tree or throws a NullPointerException naming the missing
 * view.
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

public final class ItemMoreSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItemmoresettingsFormMore;

  @NonNull
  public final AppCompatTextView textviewItemmoresettingsMore;

  private ItemMoreSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItemmoresettingsFormMore,
      @NonNull AppCompatTextView textviewItemmoresettingsMore) {
    this.rootView = rootView;
    this.recyclerItemmoresettingsFormMore = recyclerItemmoresettingsFormMore;
    this.textviewItemmoresettingsMore = textviewItemmoresettingsMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ItemMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the item root, which is what bind
    // expects, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_more_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id that was being searched, so the
    // error below names the exact missing view.
    missingId: {
      id = R.id.recycler_itemmoresettings_form_more;
      RecyclerView recyclerItemmoresettingsFormMore = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemmoresettingsFormMore == null) {
        break missingId;
      }

      id = R.id.textview_itemmoresettings_more;
      AppCompatTextView textviewItemmoresettingsMore = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemmoresettingsMore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemMoreSettingsBinding((ConstraintLayout) rootView, recyclerItemmoresettingsFormMore,
          textviewItemmoresettingsMore);
    }
    // If the form list is absent, id is recycler_itemmoresettings_form_more, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
