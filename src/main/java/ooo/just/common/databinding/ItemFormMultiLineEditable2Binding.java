/*
 * Keeps typed references to the children of an inflated form row that has an editable value field,
 * an error text and a label. The inflate overloads build the view tree and pass it to bind, which
 * finds each required child by id before calling the private constructor, so no instance exists
 * with a view missing. The first failed lookup ends the search and raises a NullPointerException
 * naming that id.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

@SuppressWarnings("all")
public final class ItemFormMultiLineEditable2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextEditableformitem2Value;

  @NonNull
  public final TextView textviewEditableformitem2Error;

  @NonNull
  public final TextView textviewEditableformitem2Label;

  private ItemFormMultiLineEditable2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextEditableformitem2Value,
      @NonNull TextView textviewEditableformitem2Error,
      @NonNull TextView textviewEditableformitem2Label) {
    this.rootView = rootView;
    this.edittextEditableformitem2Value = edittextEditableformitem2Value;
    this.textviewEditableformitem2Error = textviewEditableformitem2Error;
    this.textviewEditableformitem2Label = textviewEditableformitem2Label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormMultiLineEditable2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout params from, and
    // the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormMultiLineEditable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so the inflater always returns the row's own root for bind;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_multi_line_editable2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormMultiLineEditable2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_editableformitem2_value;
      EditText edittextEditableformitem2Value = ViewBindings.findChildViewById(rootView, id);
      if (edittextEditableformitem2Value == null) {
        break missingId;
      }

      id = R.id.textview_editableformitem2_error;
      TextView textviewEditableformitem2Error = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditableformitem2Error == null) {
        break missingId;
      }

      id = R.id.textview_editableformitem2_label;
      TextView textviewEditableformitem2Label = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditableformitem2Label == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; a root that is not a ConstraintLayout
      // fails at this cast.
      return new ItemFormMultiLineEditable2Binding((ConstraintLayout) rootView,
          edittextEditableformitem2Value, textviewEditableformitem2Error,
          textviewEditableformitem2Label);
    }
    // Reached only through a break: if just the label is missing, id still holds the label's id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
