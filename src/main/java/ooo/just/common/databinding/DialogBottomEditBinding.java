/*
 * Gives typed access to the views of the dialog_bottom_edit layout. Either inflate overload
 * inflates the layout unattached, adds it to the parent only when asked, and then hands the root
 * to bind. bind looks up the four required views one after another and builds the binding only
 * when all are found; otherwise it throws a NullPointerException that names the first absent id.
 * Callers read the public fields, and getRoot gives the LinearLayout to show.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

/**
 * Binds dialog_bottom_edit: a title, a text field with its error line and a button, in a
 * LinearLayout root.
 */
public final class DialogBottomEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBottomeditAdd;

  @NonNull
  public final EditText edittextBottomedit;

  @NonNull
  public final TextView edittextBottomeditError;

  @NonNull
  public final TextView textviewBottomeditTitle;

  private DialogBottomEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBottomeditAdd, @NonNull EditText edittextBottomedit,
      @NonNull TextView edittextBottomeditError, @NonNull TextView textviewBottomeditTitle) {
    this.rootView = rootView;
    this.buttonBottomeditAdd = buttonBottomeditAdd;
    this.edittextBottomedit = edittextBottomedit;
    this.edittextBottomeditError = edittextBottomeditError;
    this.textviewBottomeditTitle = textviewBottomeditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is false even when attaching, so inflate returns the layout's
    // own root and not the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_bottom_edit, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomEditBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when control breaks out of the block it still holds
    // the resource id of the view that was not found.
    int id;
    missingId: {
      id = R.id.button_bottomedit_add;
      Button buttonBottomeditAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottomeditAdd == null) {
        break missingId;
      }

      id = R.id.edittext_bottomedit;
      EditText edittextBottomedit = ViewBindings.findChildViewById(rootView, id);
      if (edittextBottomedit == null) {
        break missingId;
      }

      // This view is declared as a TextView, so whatever view carries this id must be a TextView
      // for the assignment to succeed.
      id = R.id.edittext_bottomedit_error;
      TextView edittextBottomeditError = ViewBindings.findChildViewById(rootView, id);
      if (edittextBottomeditError == null) {
        break missingId;
      }

      id = R.id.textview_bottomedit_title;
      TextView textviewBottomeditTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewBottomeditTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new DialogBottomEditBinding((LinearLayout) rootView, buttonBottomeditAdd,
          edittextBottomedit, edittextBottomeditError, textviewBottomeditTitle);
    }
    // Only the first missing view is reported, in the order button, field, error line, title,
    // using its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
