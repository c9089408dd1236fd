/*
 * Binds the item_sportsmen_city layout to its root ConstraintLayout, a pin ImageView and a city
 * name TextView. inflate builds the tree and defers to bind, which finds both children by id in
 * that order and throws a NullPointerException naming the first one missing.
 */
package ooo.just.features.search.searchsportsmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.search.searchsportsmen.R;

public final class ItemSportsmenCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCityPin;

  @NonNull
  public final TextView textviewCityName;

  /**
   * Private; bind supplies the two children only after both lookups return non-null.
   */
  private ItemSportsmenCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCityPin, @NonNull TextView textviewCityName) {
    this.rootView = rootView;
    this.imageCityPin = imageCityPin;
    this.textviewCityName = textviewCityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportsmenCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done here rather than by the inflater, so parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ItemSportsmenCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sportsmen_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportsmenCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image_city_pin;
      ImageView imageCityPin = ViewBindings.findChildViewById(rootView, id);
      if (imageCityPin == null) {
        break missingId;
      }

      id = R.id.textview_city_name;
      TextView textviewCityName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCityName == null) {
        break missingId;
      }

      // The root is cast without a check, so bind also requires rootView to be a ConstraintLayout.
      return new ItemSportsmenCityBinding((ConstraintLayout) rootView, imageCityPin,
          textviewCityName);
    }
    // Reached by a break, with id set to the failed lookup: a missing pin yields image_city_pin
    // even if the name view is also absent, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
