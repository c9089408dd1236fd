/*
 * Wraps an inflated name-entry form row and exposes its value field, error text and label as typed
 * fields. Callers get an instance either from an inflate overload, which inflates the layout and
 * delegates to bind, or from bind on an existing tree. bind looks the three children up in order
 * and throws a NullPointerException for the first one absent.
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
public final class ItemFormNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittextNameformitemValue;

  @NonNull
  public final TextView textviewNameformitemError;

  @NonNull
  public final TextView textviewNameformitemLabel;

  private ItemFormNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edittextNameformitemValue, @NonNull TextView textviewNameformitemError,
      @NonNull TextView textviewNameformitemLabel) {
    this.rootView = rootView;
    this.edittextNameformitemValue = edittextNameformitemValue;
    this.textviewNameformitemError = textviewNameformitemError;
    this.textviewNameformitemLabel = textviewNameformitemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and no attachment, so the returned root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only lends layout params; adding is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormNameBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.edittext_nameformitem_value;
      // A child with this id that is not an EditText makes the cast at this assignment throw
      // ClassCastException instead of yielding null.
      EditText edittextNameformitemValue = ViewBindings.findChildViewById(rootView, id);
      if (edittextNameformitemValue == null) {
        break missingId;
      }

      id = R.id.textview_nameformitem_error;
      TextView textviewNameformitemError = ViewBindings.findChildViewById(rootView, id);
      if (textviewNameformitemError == null) {
        break missingId;
      }

      id = R.id.textview_nameformitem_label;
      TextView textviewNameformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewNameformitemLabel == null) {
        break missingId;
      }

      return new ItemFormNameBinding((ConstraintLayout) rootView, edittextNameformitemValue,
          textviewNameformitemError, textviewNameformitemLabel);
    }
    // The resource name, in package:type/entry form, is resolved only here, on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
