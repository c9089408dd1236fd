/*
 * Holds the views of a time selection dialog: a done button, a cancel button and a platform
 * TimePicker under a LinearLayout root. Inflate builds dialog_selection_time and passes its root
 * to bind, which resolves button_done, button_time_cancel and time_picker in that order and throws
 * naming the first absent id. The chosen time stays in the TimePicker, and the buttons get no
 * listeners here, so callers read the picker and react to the buttons.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class DialogSelectionTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonTimeCancel;

  @NonNull
  public final TimePicker timePicker;

  private DialogSelectionTimeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonDone,
      @NonNull Button buttonTimeCancel, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonTimeCancel = buttonTimeCancel;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the layout root comes back; parent, if given, supplies layout params
    // and is required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_selection_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectionTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the exception below.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // This cancel id is button_time_cancel, unlike button_cancel in the date dialogs, while done
      // shares button_done; renaming it in the layout alone makes bind throw.
      id = R.id.button_time_cancel;
      Button buttonTimeCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeCancel == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new DialogSelectionTimeBinding((LinearLayout) rootView, buttonDone, buttonTimeCancel,
          timePicker);
    }
    // Id still holds the failed lookup, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
