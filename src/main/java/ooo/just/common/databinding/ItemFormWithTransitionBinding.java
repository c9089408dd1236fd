/*
 * Gives typed access to a transition row whose root is a ConstraintLayout with an end icon, a
 * label and a value text. The inflate overloads build the views and pass the root to bind. bind
 * finds the three children by id, icon first. It returns the binding only when all are present;
 * otherwise it throws with the resource name of the first missing id.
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

public final class ItemFormWithTransitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageviewTransitionformitemEndDrawable;

  @NonNull
  public final TextView textviewTransitionformitemLabel;

  @NonNull
  public final TextView textviewTransitionformitemValue;

  /**
   * Private, so instances are created only by bind after every child lookup has succeeded.
   */
  private ItemFormWithTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageviewTransitionformitemEndDrawable,
      @NonNull TextView textviewTransitionformitemLabel,
      @NonNull TextView textviewTransitionformitemValue) {
    this.rootView = rootView;
    this.imageviewTransitionformitemEndDrawable = imageviewTransitionformitemEndDrawable;
    this.textviewTransitionformitemLabel = textviewTransitionformitemLabel;
    this.textviewTransitionformitemValue = textviewTransitionformitemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormWithTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormWithTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off so the parent only supplies layout params; the manual addView needs
    // a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_with_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormWithTransitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Any failed lookup breaks out here, skipping the return, so the throw sees the id that
    // failed.
    missingId: {
      id = R.id.imageview_transitionformitem_end_drawable;
      // findChildViewById searches below the root; a view under this id that is not an
      // AppCompatImageView makes the assignment throw ClassCastException.
      AppCompatImageView imageviewTransitionformitemEndDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTransitionformitemEndDrawable == null) {
        break missingId;
      }

      id = R.id.textview_transitionformitem_label;
      TextView textviewTransitionformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewTransitionformitemLabel == null) {
        break missingId;
      }

      // Checked last: its id is reported only if the icon and the label were both found.
      id = R.id.textview_transitionformitem_value;
      TextView textviewTransitionformitemValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewTransitionformitemValue == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of another type throws ClassCastException
      // only once every child exists.
      return new ItemFormWithTransitionBinding((ConstraintLayout) rootView,
          imageviewTransitionformitemEndDrawable, textviewTransitionformitemLabel,
          textviewTransitionformitemValue);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
