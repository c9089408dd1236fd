/*
 * Gives typed access to an editable form row with a value field, an error text, a label and a
 * separate sign text. The inflate overloads inflate the layout and pass the root to bind. bind
 * searches for the four children one after another and calls the private constructor only if all
 * were found; otherwise it throws a NullPointerException with the resource name of the first one
 * missing.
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
public final class ItemFormSignedEditable2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextSignededitableformitem2Value;

  @NonNull
  public final TextView textviewSignededitableformitem2Error;

  @NonNull
  public final TextView textviewSignededitableformitem2Label;

  @NonNull
  public final TextView textviewSignededitableformitem2Sign;

  private ItemFormSignedEditable2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextSignededitableformitem2Value,
      @NonNull TextView textviewSignededitableformitem2Error,
      @NonNull TextView textviewSignededitableformitem2Label,
      @NonNull TextView textviewSignededitableformitem2Sign) {
    this.rootView = rootView;
    this.edittextSignededitableformitem2Value = edittextSignededitableformitem2Value;
    this.textviewSignededitableformitem2Error = textviewSignededitableformitem2Error;
    this.textviewSignededitableformitem2Label = textviewSignededitableformitem2Label;
    this.textviewSignededitableformitem2Sign = textviewSignededitableformitem2Sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSignedEditable2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSignedEditable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; doing it via addView afterwards lets bind receive the row
    // itself, and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_signed_editable2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSignedEditable2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_signededitableformitem2_value;
      // A view carrying this id but of another class fails the implicit cast at this assignment
      // with ClassCastException, not through the null check.
      EditText edittextSignededitableformitem2Value = ViewBindings.findChildViewById(rootView, id);
      if (edittextSignededitableformitem2Value == null) {
        break missingId;
      }

      id = R.id.textview_signededitableformitem2_error;
      TextView textviewSignededitableformitem2Error = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitableformitem2Error == null) {
        break missingId;
      }

      id = R.id.textview_signededitableformitem2_label;
      TextView textviewSignededitableformitem2Label = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitableformitem2Label == null) {
        break missingId;
      }

      id = R.id.textview_signededitableformitem2_sign;
      // The sign text is looked up last, so it is reported only when the three before it were
      // found.
      TextView textviewSignededitableformitem2Sign = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitableformitem2Sign == null) {
        break missingId;
      }

      return new ItemFormSignedEditable2Binding((ConstraintLayout) rootView,
          edittextSignededitableformitem2Value, textviewSignededitableformitem2Error,
          textviewSignededitableformitem2Label, textviewSignededitableformitem2Sign);
    }
    // Reached only via break; id names the failed lookup, for example the error text's id when
    // only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
