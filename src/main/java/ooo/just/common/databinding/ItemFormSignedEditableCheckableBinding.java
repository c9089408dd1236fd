/*
 * Wraps a form row with a value field, a progress bar, a label and a sign text, but no error text.
 * The inflate overloads inflate the layout and pass its root to bind, which finds the four
 * children by id in declaration order and calls the private constructor only when none is missing.
 * The first absent child stops the search, and bind throws a NullPointerException carrying that
 * child's resource name.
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
public final class ItemFormSignedEditableCheckableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextSignededitablecheckableformitemValue;

  /**
   * Required like the other children; bind throws if the layout lacks a view with this id.
   */
  @NonNull
  public final ProgressBar progressbarSignededitablecheckableformitem;

  @NonNull
  public final TextView textviewSignededitablecheckableformitemLabel;

  @NonNull
  public final TextView textviewSignededitablecheckableformitemSign;

  private ItemFormSignedEditableCheckableBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextSignededitablecheckableformitemValue,
      @NonNull ProgressBar progressbarSignededitablecheckableformitem,
      @NonNull TextView textviewSignededitablecheckableformitemLabel,
      @NonNull TextView textviewSignededitablecheckableformitemSign) {
    this.rootView = rootView;
    this.edittextSignededitablecheckableformitemValue = edittextSignededitablecheckableformitemValue;
    this.progressbarSignededitablecheckableformitem = progressbarSignededitablecheckableformitem;
    this.textviewSignededitablecheckableformitemLabel = textviewSignededitablecheckableformitemLabel;
    this.textviewSignededitablecheckableformitemSign = textviewSignededitablecheckableformitemSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSignedEditableCheckableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row comes back detached and its root layout attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSignedEditableCheckableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated row, not the parent, is what bind receives;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_form_signed_editable_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSignedEditableCheckableBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_signededitablecheckableformitem_value;
      // The return type follows the assignment, so a view with this id that is not an EditText
      // throws ClassCastException here instead of reaching the null check.
      EditText edittextSignededitablecheckableformitemValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextSignededitablecheckableformitemValue == null) {
        break missingId;
      }

      id = R.id.progressbar_signededitablecheckableformitem;
      ProgressBar progressbarSignededitablecheckableformitem = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSignededitablecheckableformitem == null) {
        break missingId;
      }

      id = R.id.textview_signededitablecheckableformitem_label;
      TextView textviewSignededitablecheckableformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitablecheckableformitemLabel == null) {
        break missingId;
      }

      id = R.id.textview_signededitablecheckableformitem_sign;
      TextView textviewSignededitablecheckableformitemSign = ViewBindings.findChildViewById(rootView, id);
      if (textviewSignededitablecheckableformitemSign == null) {
        break missingId;
      }

      // Reached only after the four lookups succeed; the root must itself be a ConstraintLayout
      // for this cast.
      return new ItemFormSignedEditableCheckableBinding((ConstraintLayout) rootView,
          edittextSignededitablecheckableformitemValue,
          progressbarSignededitablecheckableformitem, textviewSignededitablecheckableformitemLabel,
          textviewSignededitablecheckableformitemSign);
    }
    // Only a break arrives here, so id holds the failed lookup: if only the sign is missing, the
    // message names the sign's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
