/*
 * Binds the item_countrycodes layout, exposing its flag image and two text views as typed fields.
 * The inflate overloads inflate the layout and hand the root to bind, which finds the three
 * children in order and builds the binding only when all exist, otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package ooo.just.features.countrycodes.databinding;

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

import ooo.just.features.countrycodes.R;

public final class ItemCountrycodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewCountrycodeFlag;

  @NonNull
  public final TextView textviewCountrycodeCode;

  @NonNull
  public final TextView textviewCountrycodeCountry;

  private ItemCountrycodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewCountrycodeFlag, @NonNull TextView textviewCountrycodeCode,
      @NonNull TextView textviewCountrycodeCountry) {
    this.rootView = rootView;
    this.imageviewCountrycodeFlag = imageviewCountrycodeFlag;
    this.textviewCountrycodeCode = textviewCountrycodeCode;
    this.textviewCountrycodeCountry = textviewCountrycodeCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountrycodesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are dropped; the three-argument overload with a
    // parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountrycodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater so that bind always receives the
    // inflated row root itself, not the parent.
    View root = inflater.inflate(R.layout.item_countrycodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountrycodesBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    // For example, if the flag image is found but the code text is not, id is
    // R.id.textview_countrycode_code when the block is left and that name is reported.
    missingId: {
      id = R.id.imageview_countrycode_flag;
      ImageView imageviewCountrycodeFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCountrycodeFlag == null) {
        break missingId;
      }

      id = R.id.textview_countrycode_code;
      TextView textviewCountrycodeCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountrycodeCode == null) {
        break missingId;
      }

      id = R.id.textview_countrycode_country;
      TextView textviewCountrycodeCountry = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountrycodeCountry == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout, or ClassCastException is thrown.
      return new ItemCountrycodesBinding((ConstraintLayout) rootView, imageviewCountrycodeFlag,
          textviewCountrycodeCode, textviewCountrycodeCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
