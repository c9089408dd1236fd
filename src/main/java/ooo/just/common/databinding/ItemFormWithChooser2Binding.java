/*
 * Gives typed access to a chooser row whose root is a ConstraintLayout with an end icon and three
 * text views for error, label and value. The inflate overloads create the views and hand the root
 * to bind. bind finds each child by id in a fixed order and builds the binding only when all four
 * exist. Otherwise it throws with the resource name of the first id that is missing.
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

public final class ItemFormWithChooser2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewChooserformitem2EndDrawable;

  @NonNull
  public final TextView textviewChooserformitem2Error;

  @NonNull
  public final TextView textviewChooserformitem2Label;

  @NonNull
  public final TextView textviewChooserformitem2Value;

  /**
   * Private, so every instance comes from bind with all four child views already resolved.
   */
  private ItemFormWithChooser2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewChooserformitem2EndDrawable,
      @NonNull TextView textviewChooserformitem2Error, @NonNull TextView textviewChooserformitem2Label,
      @NonNull TextView textviewChooserformitem2Value) {
    this.rootView = rootView;
    this.imageviewChooserformitem2EndDrawable = imageviewChooserformitem2EndDrawable;
    this.textviewChooserformitem2Error = textviewChooserformitem2Error;
    this.textviewChooserformitem2Label = textviewChooserformitem2Label;
    this.textviewChooserformitem2Value = textviewChooserformitem2Value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormWithChooser2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormWithChooser2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but the view is not attached here; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_with_chooser2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormWithChooser2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Every failed lookup breaks out of this block, which skips the return and falls to the throw
    // with id set to the id just tried.
    missingId: {
      // Order matters for the message: with the end icon and the error text both absent, only the
      // end icon's id is reported.
      id = R.id.imageview_chooserformitem2_end_drawable;
      // Lookups search below the root; a child of the wrong class under this id makes the
      // assignment throw ClassCastException.
      ImageView imageviewChooserformitem2EndDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageviewChooserformitem2EndDrawable == null) {
        break missingId;
      }

      id = R.id.textview_chooserformitem2_error;
      TextView textviewChooserformitem2Error = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooserformitem2Error == null) {
        break missingId;
      }

      id = R.id.textview_chooserformitem2_label;
      TextView textviewChooserformitem2Label = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooserformitem2Label == null) {
        break missingId;
      }

      id = R.id.textview_chooserformitem2_value;
      TextView textviewChooserformitem2Value = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooserformitem2Value == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a non-ConstraintLayout root yields
      // ClassCastException rather than a missing-view error.
      return new ItemFormWithChooser2Binding((ConstraintLayout) rootView,
          imageviewChooserformitem2EndDrawable, textviewChooserformitem2Error,
          textviewChooserformitem2Label, textviewChooserformitem2Value);
    }
    // Only a break reaches here; the numeric id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
