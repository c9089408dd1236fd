/*
 * Gives typed access to a transition row whose root is a ConstraintLayout with an end icon and
 * error, label and value texts. The inflate overloads create the views and hand the root to bind.
 * Unlike the lookups, the constraintlayoutTransitionformitem2 field needs no search: bind casts
 * the root and stores it there as well as in rootView. bind then resolves the four children in a
 * fixed order and throws with the name of the first one missing.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemFormWithTransition2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintlayoutTransitionformitem2;

  @NonNull
  public final AppCompatImageView imageviewTransitionformitem2EndDrawable;

  @NonNull
  public final TextView textviewTransitionformitem2Error;

  @NonNull
  public final TextView textviewTransitionformitem2Label;

  @NonNull
  public final TextView textviewTransitionformitem2Value;

  /**
   * Private; bind passes the same ConstraintLayout for both of the first two parameters.
   */
  private ItemFormWithTransition2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintlayoutTransitionformitem2,
      @NonNull AppCompatImageView imageviewTransitionformitem2EndDrawable,
      @NonNull TextView textviewTransitionformitem2Error,
      @NonNull TextView textviewTransitionformitem2Label,
      @NonNull TextView textviewTransitionformitem2Value) {
    this.rootView = rootView;
    this.constraintlayoutTransitionformitem2 = constraintlayoutTransitionformitem2;
    this.imageviewTransitionformitem2EndDrawable = imageviewTransitionformitem2EndDrawable;
    this.textviewTransitionformitem2Error = textviewTransitionformitem2Error;
    this.textviewTransitionformitem2Label = textviewTransitionformitem2Label;
    this.textviewTransitionformitem2Value = textviewTransitionformitem2Value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormWithTransition2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormWithTransition2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the view is attached by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_with_transition2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormWithTransition2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A failed lookup breaks out of this block and reaches the throw with id still set to the id
    // that failed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout constraintlayoutTransitionformitem2 = (ConstraintLayout) rootView;

      // If the end icon and the value text are both absent, only the end icon's id is reported,
      // since it is checked first.
      id = R.id.imageview_transitionformitem2_end_drawable;
      // A child of the wrong class under this id makes the assignment throw ClassCastException
      // rather than being treated as missing.
      AppCompatImageView imageviewTransitionformitem2EndDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTransitionformitem2EndDrawable == null) {
        break missingId;
      }

      id = R.id.textview_transitionformitem2_error;
      TextView textviewTransitionformitem2Error = ViewBindings.findChildViewById(rootView, id);
      if (textviewTransitionformitem2Error == null) {
        break missingId;
      }

      id = R.id.textview_transitionformitem2_label;
      TextView textviewTransitionformitem2Label = ViewBindings.findChildViewById(rootView, id);
      if (textviewTransitionformitem2Label == null) {
        break missingId;
      }

      id = R.id.textview_transitionformitem2_value;
      TextView textviewTransitionformitem2Value = ViewBindings.findChildViewById(rootView, id);
      if (textviewTransitionformitem2Value == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object, so the two fields
      // always refer to one view.
      return new ItemFormWithTransition2Binding((ConstraintLayout) rootView,
          constraintlayoutTransitionformitem2, imageviewTransitionformitem2EndDrawable,
          textviewTransitionformitem2Error, textviewTransitionformitem2Label,
          textviewTransitionformitem2Value);
    }
    // Reached only via a break; the numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
