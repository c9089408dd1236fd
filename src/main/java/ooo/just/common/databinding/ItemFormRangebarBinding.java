/*
 * Exposes a form row holding a Material RangeSlider, a label text and a values text as typed
 * fields. The inflate overloads inflate the layout and defer to bind, which resolves the three
 * children by id and throws a NullPointerException naming the first absent one, so a built
 * instance always has all three.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;

import ooo.just.common.R;

@SuppressWarnings("all")
public final class ItemFormRangebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RangeSlider rangeBarFormItem;

  @NonNull
  public final TextView textviewRangebarformitemLabel;

  @NonNull
  public final TextView textviewRangebarformitemValues;

  private ItemFormRangebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeSlider rangeBarFormItem, @NonNull TextView textviewRangebarformitemLabel,
      @NonNull TextView textviewRangebarformitemValues) {
    this.rootView = rootView;
    this.rangeBarFormItem = rangeBarFormItem;
    this.textviewRangebarformitemLabel = textviewRangebarformitemLabel;
    this.textviewRangebarformitemValues = textviewRangebarformitemValues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormRangebarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout attributes have no container to be resolved
    // against and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormRangebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; when attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_form_rangebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormRangebarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.range_bar_form_item;
      // The slider is checked first, so a layout missing both it and the label reports the
      // slider's id.
      RangeSlider rangeBarFormItem = ViewBindings.findChildViewById(rootView, id);
      if (rangeBarFormItem == null) {
        break missingId;
      }

      id = R.id.textview_rangebarformitem_label;
      TextView textviewRangebarformitemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewRangebarformitemLabel == null) {
        break missingId;
      }

      id = R.id.textview_rangebarformitem_values;
      TextView textviewRangebarformitemValues = ViewBindings.findChildViewById(rootView, id);
      if (textviewRangebarformitemValues == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root itself to be a ConstraintLayout.
      return new ItemFormRangebarBinding((ConstraintLayout) rootView, rangeBarFormItem,
          textviewRangebarformitemLabel, textviewRangebarformitemValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
