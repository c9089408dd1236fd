/*
 * Inflates the item_checkable_text layout and binds its ConstraintLayout root to two children: a
 * checked text view for the value and a text view for the label. Both inflate overloads end in
 * bind. bind looks up the value view first and then the label, and throws naming whichever id it
 * fails to find first. A binding therefore always holds both children.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class ItemCheckableTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatCheckedTextView, so callers work with its checked state through that class
   * rather than through a CheckBox.
   */
  @NonNull
  public final AppCompatCheckedTextView checkboxItemcheckabletextValue;

  @NonNull
  public final TextView textviewItemcheckabletextLabel;

  private ItemCheckableTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView checkboxItemcheckabletextValue,
      @NonNull TextView textviewItemcheckabletextLabel) {
    this.rootView = rootView;
    this.checkboxItemcheckabletextValue = checkboxItemcheckabletextValue;
    this.textviewItemcheckabletextLabel = textviewItemcheckabletextLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckableTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, so its layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true the root is added
    // explicitly, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_checkable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckableTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup; if the value view is absent the label is never searched, and
    // the error names checkbox_itemcheckabletext_value.
    missingId: {
      id = R.id.checkbox_itemcheckabletext_value;
      // The result is assigned straight to AppCompatCheckedTextView, so a view of another class
      // under this id fails at this assignment.
      AppCompatCheckedTextView checkboxItemcheckabletextValue = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemcheckabletextValue == null) {
        break missingId;
      }

      id = R.id.textview_itemcheckabletext_label;
      TextView textviewItemcheckabletextLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcheckabletextLabel == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException even after
      // both children are found.
      return new ItemCheckableTextBinding((ConstraintLayout) rootView, checkboxItemcheckabletextValue,
          textviewItemcheckabletextLabel);
    }
    // Reached only by a break, with id on the failing view; the id is converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
