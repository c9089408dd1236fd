/*
 * Gives typed access to a chooser row whose root is a ConstraintLayout with an end icon, a label
 * and a value text. The inflate overloads create the views and pass the root to bind. bind
 * resolves the three children by id, icon first. It returns the binding only if all are present,
 * else it throws naming the first missing id.
 */
package ooo.just.common.databinding;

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

import ooo.just.common.R;

public final class ItemFormWithChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewChooserformitemEndDrawable;

  @NonNull
  public final TextView textviewChooserformitemLabel;

  @NonNull
  public final TextView textviewChooserformitemValue;

  /**
   * Private, so a binding can only be built by bind once all three children are found.
   */
  private ItemFormWithChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewChooserformitemEndDrawable,
      @NonNull TextView textviewChooserformitemLabel,
      @NonNull TextView textviewChooserformitemValue) {
    this.rootView = rootView;
    this.imageviewChooserformitemEndDrawable = imageviewChooserformitemEndDrawable;
    this.textviewChooserformitemLabel = textviewChooserformitemLabel;
    this.textviewChooserformitemValue = textviewChooserformitemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormWithChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormWithChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_with_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormWithChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break from any lookup skips the return and reaches the throw with id still holding the id
    // that failed.
    missingId: {
      // With the icon and the value both absent, the icon's id is the one reported because it is
      // checked first.
      id = R.id.imageview_chooserformitem_end_drawable;
      ImageView imageviewChooserformitemEndDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageviewChooserformitemEndDrawable == null) {
        break missingId;
      }

      id = R.id.textview_chooserformitem_label;
      TextView textviewChooserformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooserformitemLabel == null) {
        break missingId;
      }

      id = R.id.textview_chooserformitem_value;
      TextView textviewChooserformitemValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooserformitemValue == null) {
        break missingId;
      }

      // Casting the root last means a root of another type throws ClassCastException only after
      // all children were found.
      return new ItemFormWithChooserBinding((ConstraintLayout) rootView,
          imageviewChooserformitemEndDrawable, textviewChooserformitemLabel,
          textviewChooserformitemValue);
    }
    // Reached only by a break; the id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
