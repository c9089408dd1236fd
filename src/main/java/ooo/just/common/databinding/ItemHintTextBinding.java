/*
 * Wraps the layout item_hint_text, whose root is itself a TextView, so no child lookup is needed.
 * bind casts the given view and stores it twice, once as the root and once as
 * textviewItemhinttext. inflate reaches the same result by inflating the layout first.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemHintTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewItemhinttext;

  private ItemHintTextBinding(@NonNull TextView rootView, @NonNull TextView textviewItemhinttext) {
    this.rootView = rootView;
    this.textviewItemhinttext = textviewItemhinttext;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHintTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the TextView root rather than the parent. A
    // requested attach happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hint_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same object. The cast throws ClassCastException if the
    // root is not a TextView.
    TextView textviewItemhinttext = (TextView) rootView;

    return new ItemHintTextBinding((TextView) rootView, textviewItemhinttext);
  }
}
