/*
 * Gives typed access to a chooser row whose root is a ConstraintLayout holding start and end icons
 * plus error, label and value texts. The inflate overloads build the views and hand the root to
 * bind. bind looks up the five children in a fixed order, end icon first. It returns a binding
 * holding all of them, or throws with the resource name of the first child it could not find. The
 * fields are final and set once in the private constructor.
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

public final class ItemFormWithIconedChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewIconedchooserformitemEndDrawable;

  @NonNull
  public final ImageView imageviewIconedchooserformitemStartDrawable;

  @NonNull
  public final TextView textviewIconedchooserformitemError;

  @NonNull
  public final TextView textviewIconedchooserformitemLabel;

  @NonNull
  public final TextView textviewIconedchooserformitemValue;

  /**
   * Private, so a binding only exists once bind has resolved all five child views.
   */
  private ItemFormWithIconedChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewIconedchooserformitemEndDrawable,
      @NonNull ImageView imageviewIconedchooserformitemStartDrawable,
      @NonNull TextView textviewIconedchooserformitemError,
      @NonNull TextView textviewIconedchooserformitemLabel,
      @NonNull TextView textviewIconedchooserformitemValue) {
    this.rootView = rootView;
    this.imageviewIconedchooserformitemEndDrawable = imageviewIconedchooserformitemEndDrawable;
    this.imageviewIconedchooserformitemStartDrawable = imageviewIconedchooserformitemStartDrawable;
    this.textviewIconedchooserformitemError = textviewIconedchooserformitemError;
    this.textviewIconedchooserformitemLabel = textviewIconedchooserformitemLabel;
    this.textviewIconedchooserformitemValue = textviewIconedchooserformitemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormWithIconedChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormWithIconedChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is disabled so the parent only provides layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_with_iconed_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormWithIconedChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so the throw below sees id
    // set to the last id tried.
    missingId: {
      // The end icon is checked before the start icon, so if both are missing the end icon's id is
      // the one named.
      id = R.id.imageview_iconedchooserformitem_end_drawable;
      // findChildViewById searches the root's descendants; a child of another class under this id
      // makes the assignment throw ClassCastException.
      ImageView imageviewIconedchooserformitemEndDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIconedchooserformitemEndDrawable == null) {
        break missingId;
      }

      id = R.id.imageview_iconedchooserformitem_start_drawable;
      ImageView imageviewIconedchooserformitemStartDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageviewIconedchooserformitemStartDrawable == null) {
        break missingId;
      }

      id = R.id.textview_iconedchooserformitem_error;
      TextView textviewIconedchooserformitemError = ViewBindings.findChildViewById(rootView, id);
      if (textviewIconedchooserformitemError == null) {
        break missingId;
      }

      id = R.id.textview_iconedchooserformitem_label;
      TextView textviewIconedchooserformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewIconedchooserformitemLabel == null) {
        break missingId;
      }

      // The value text is checked last, so its id is reported only when every earlier child was
      // found.
      id = R.id.textview_iconedchooserformitem_value;
      TextView textviewIconedchooserformitemValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewIconedchooserformitemValue == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new ItemFormWithIconedChooserBinding((ConstraintLayout) rootView,
          imageviewIconedchooserformitemEndDrawable, imageviewIconedchooserformitemStartDrawable,
          textviewIconedchooserformitemError, textviewIconedchooserformitemLabel,
          textviewIconedchooserformitemValue);
    }
    // Only reachable through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
