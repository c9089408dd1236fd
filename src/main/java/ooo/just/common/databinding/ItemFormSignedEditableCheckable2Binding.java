/*
 * Holds typed references to a form row with a value field, a progress bar, an error text, a label
 * and a sign text. Both inflate overloads inflate the layout and delegate to bind, so every
 * instance passes through the same checks. bind looks up the five children in a fixed order and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

@SuppressWarnings("all")
public final class ItemFormSignedEditableCheckable2Binding implements ViewBinding {
  /**
   * The root view that bind received, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextSignededitablecheckableformitem2Value;

  /**
   * The ProgressBar is required like the text views; a layout without it cannot be bound at all.
   */
  @NonNull
  public final ProgressBar progressbarSignededitablecheckableformitem2;

  @NonNull
  public final TextView textviewSignededitablecheckableformitem2Error;

  @NonNull
  public final TextView textviewSignededitablecheckableformitem2Label;

  @NonNull
  public final TextView textviewSignededitablecheckableformitem2Sign;

  private ItemFormSignedEditableCheckable2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextSignededitablecheckableformitem2Value,
      @NonNull ProgressBar progressbarSignededitablecheckableformitem2,
      @NonNull TextView textviewSignededitablecheckableformitem2Error,
      @NonNull TextView textviewSignededitablecheckableformitem2Label,
      @NonNull TextView textviewSignededitablecheckableformitem2Sign) {
    this.rootView = rootView;
    this.edittextSignededitablecheckableformitem2Value = edittextSignededitablecheckableformitem2Value;
    this.progressbarSignededitablecheckableformitem2 = progressbarSignededitablecheckableformitem2;
    this.textviewSignededitablecheckableformitem2Error = textviewSignededitablecheckableformitem2Error;
    this.textviewSignededitablecheckableformitem2Label = textviewSignededitablecheckableformitem2Label;
    this.textviewSignededitablecheckableformitem2Sign = textviewSignededitablecheckableformitem2Sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSignedEditableCheckable2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot apply the root's layout_ attributes, so the caller must
    // set layout params if the row is added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSignedEditableCheckable2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params without attaching; the addView
    // below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_signed_editable_checkable2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSignedEditableCheckable2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_signededitablecheckableformitem2_value;
      EditText edittextSignededitablecheckableformitem2Value = ViewBindings.findChildViewById(rootView, id);
      if (edittextSignededitablecheckableformitem2Value == null) {
        break missingId;
      }

      id = R.id.progressbar_signededitablecheckableformitem2;
      // The progress bar is the second lookup: for a tree missing both it and the label, the error
      // names the progress bar's id.
      ProgressBar progressbarSignededitablecheckableformitem2 = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSignededitablecheckableformitem2 == null) {
        break missingId;
      }

      id = R.id.textview_signededitablecheckableformitem2_error;
      TextView textviewSignededitablecheckableformitem2Error = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitablecheckableformitem2Error == null) {
        break missingId;
      }

      id = R.id.textview_signededitablecheckableformitem2_label;
      TextView textviewSignededitablecheckableformitem2Label = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitablecheckableformitem2Label == null) {
        break missingId;
      }

      id = R.id.textview_signededitablecheckableformitem2_sign;
      TextView textviewSignededitablecheckableformitem2Sign = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitablecheckableformitem2Sign == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded, which is why the constructor can take every
      // view as non-null.
      return new ItemFormSignedEditableCheckable2Binding((ConstraintLayout) rootView,
          edittextSignededitablecheckableformitem2Value,
          progressbarSignededitablecheckableformitem2, textviewSignededitablecheckableformitem2Error,
          textviewSignededitablecheckableformitem2Label,
          textviewSignededitablecheckableformitem2Sign);
    }
    // The name is resolved from the id left by the failed lookup and appended to a fixed prefix to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
