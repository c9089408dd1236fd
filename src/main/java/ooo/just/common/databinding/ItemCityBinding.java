/*
 * Inflates the item_city layout and binds its ConstraintLayout root to a single text view for the
 * city name. Both inflate overloads hand the new root to bind. bind finds the text view by id
 * below the root and throws with the resource name if it is absent.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewCityName;

  private ItemCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewCityName) {
    this.rootView = rootView;
    this.textviewCityName = textviewCityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root, with no parent from which to derive layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the explicit addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.textview_city_name;
      // findChildViewById searches the root's descendants, so a root that itself carries
      // textview_city_name does not satisfy this lookup.
      TextView textviewCityName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCityName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemCityBinding((ConstraintLayout) rootView, textviewCityName);
    }
    // Reached only when the lookup returned null; the id is turned into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
