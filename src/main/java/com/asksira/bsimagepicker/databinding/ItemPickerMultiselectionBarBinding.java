/*
 * Binds the multiselection bar layout, a RelativeLayout that holds one plain View and two
 * TextViews. inflate creates the bar, and bind resolves the three children in that order into
 * public final fields. A root that lacks any of them is rejected with an exception that names the
 * missing id.
 */
package com.asksira.bsimagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.bsimagepicker.R;

public final class ItemPickerMultiselectionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View multiselectBarBg;

  @NonNull
  public final TextView tvMultiselectDone;

  @NonNull
  public final TextView tvMultiselectMessage;

  private ItemPickerMultiselectionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull View multiselectBarBg, @NonNull TextView tvMultiselectDone,
      @NonNull TextView tvMultiselectMessage) {
    this.rootView = rootView;
    this.multiselectBarBg = multiselectBarBg;
    this.tvMultiselectDone = tvMultiselectDone;
    this.tvMultiselectMessage = tvMultiselectMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerMultiselectionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerMultiselectionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, because
    // inflate with attach true would return the parent and not the bar root that bind expects.
    View root = inflater.inflate(R.layout.item_picker_multiselection_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerMultiselectionBarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // Leaving this block by break, instead of returning, is the only way to reach the throw below.
    // The lookup order decides which id is reported when several children are absent.
    missingId: {
      id = R.id.multiselect_bar_bg;
      View multiselectBarBg = ViewBindings.findChildViewById(rootView, id);
      if (multiselectBarBg == null) {
        break missingId;
      }

      id = R.id.tv_multiselect_done;
      TextView tvMultiselectDone = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiselectDone == null) {
        break missingId;
      }

      id = R.id.tv_multiselect_message;
      TextView tvMultiselectMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiselectMessage == null) {
        break missingId;
      }

      // The cast accepts a RelativeLayout or a subclass of it and throws ClassCastException for
      // any other root.
      return new ItemPickerMultiselectionBarBinding((RelativeLayout) rootView, multiselectBarBg,
          tvMultiselectDone, tvMultiselectMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
