/*
 * Binds a form row that has a value field, a label and a sign text, but no error text. inflate
 * builds the tree and calls bind, which resolves the three children in turn and constructs the
 * binding only when all exist. A missing child makes bind throw a NullPointerException naming its
 * id.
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
public final class ItemFormSignedEditableBinding implements ViewBinding {
  /**
   * Held as the ConstraintLayout cast in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextSignededitableformitemValue;

  @NonNull
  public final TextView textviewSignededitableformitemLabel;

  @NonNull
  public final TextView textviewSignededitableformitemSign;

  private ItemFormSignedEditableBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextSignededitableformitemValue,
      @NonNull TextView textviewSignededitableformitemLabel,
      @NonNull TextView textviewSignededitableformitemSign) {
    this.rootView = rootView;
    this.edittextSignededitableformitemValue = edittextSignededitableformitemValue;
    this.textviewSignededitableformitemLabel = textviewSignededitableformitemLabel;
    this.textviewSignededitableformitemSign = textviewSignededitableformitemSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSignedEditableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSignedEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_form_signed_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSignedEditableBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_signededitableformitem_value;
      // The value field is checked first; if both it and the sign are absent, the error names the
      // value field.
      EditText edittextSignededitableformitemValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextSignededitableformitemValue == null) {
        break missingId;
      }

      id = R.id.textview_signededitableformitem_label;
      TextView textviewSignededitableformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitableformitemLabel == null) {
        break missingId;
      }

      id = R.id.textview_signededitableformitem_sign;
      TextView textviewSignededitableformitemSign = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitableformitemSign == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ItemFormSignedEditableBinding((ConstraintLayout) rootView,
          edittextSignededitableformitemValue, textviewSignededitableformitemLabel,
          textviewSignededitableformitemSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
