/*
 * Holds the views of a date range dialog: cancel and done buttons plus a CalendarView from the
 * ru.cleverpumpkin.calendar library, under a LinearLayout root. Inflate builds
 * dialog_selection_range_date and hands its root to bind, which resolves button_cancel,
 * button_done and range_calendar in that order and throws on the first one absent. The holder
 * keeps no selection of its own; any chosen range is read from rangeCalendar, and button listeners
 * are left to callers.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

import ru.cleverpumpkin.calendar.CalendarView;

public final class DialogSelectionRangeDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDone;

  /**
   * Typed as the library CalendarView, not android.widget.CalendarView, so the layout must use
   * that class under range_calendar or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CalendarView rangeCalendar;

  private DialogSelectionRangeDateBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonDone,
      @NonNull CalendarView rangeCalendar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.rangeCalendar = rangeCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectionRangeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectionRangeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here returns the layout root rather than parent; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_selection_range_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectionRangeDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the exception below.
    int id;
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.range_calendar;
      CalendarView rangeCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rangeCalendar == null) {
        break missingId;
      }

      return new DialogSelectionRangeDateBinding((LinearLayout) rootView, buttonCancel, buttonDone,
          rangeCalendar);
    }
    // Only a failed lookup gets here; a layout without range_calendar, for instance, yields a
    // message naming that id after both buttons resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
