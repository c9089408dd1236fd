/*
 * Binds the picker sheet layout, a FrameLayout that holds a RecyclerView and a TextView. bind
 * finds both children by id and stores them in public final fields, so callers can reach them
 * without looking them up again. If either child is missing, bind throws an exception that names
 * its id.
 */
package com.asksira.bsimagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.bsimagepicker.R;

public final class LayoutImagepickerSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView pickerRecyclerview;

  @NonNull
  public final TextView tvPickerEmptyView;

  private LayoutImagepickerSheetBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView pickerRecyclerview, @NonNull TextView tvPickerEmptyView) {
    this.rootView = rootView;
    this.pickerRecyclerview = pickerRecyclerview;
    this.tvPickerEmptyView = tvPickerEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImagepickerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImagepickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true the parent must be
    // non-null, because addView below is called on it directly.
    View root = inflater.inflate(R.layout.layout_imagepicker_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImagepickerSheetBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // With two lookups, the error names picker_recyclerview if the list is absent. Otherwise it
    // names tv_picker_empty_view when only the text view is absent.
    missingId: {
      id = R.id.picker_recyclerview;
      RecyclerView pickerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pickerRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_picker_empty_view;
      TextView tvPickerEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerEmptyView == null) {
        break missingId;
      }

      return new LayoutImagepickerSheetBinding((FrameLayout) rootView, pickerRecyclerview,
          tvPickerEmptyView);
    }
    // This runs only after a break, when id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
