/*
 * Binds the item_strings layout, whose root is itself the single TextView, so getRoot and
 * textItemString return the same object. inflate creates the view and bind wraps it without any
 * child lookup.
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

public final class ItemStringsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textItemString;

  private ItemStringsBinding(@NonNull TextView rootView, @NonNull TextView textItemString) {
    this.rootView = rootView;
    this.textItemString = textItemString;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_strings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringsBinding bind(@NonNull View rootView) {
    // No child lookup is needed here, so the only checks are this null test and the casts below.
    // The casts throw ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView textItemString = (TextView) rootView;
    return new ItemStringsBinding((TextView) rootView, textItemString);
  }
}
