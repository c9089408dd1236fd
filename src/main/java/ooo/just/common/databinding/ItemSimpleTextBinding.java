/*
 * Wraps the layout item_simple_text, whose root is a TextView, so bind needs no child lookup. It
 * casts the given view and stores that one object both as the root and as textviewItemsimpletext.
 * inflate produces the view and delegates to bind.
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

public final class ItemSimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewItemsimpletext;

  private ItemSimpleTextBinding(@NonNull TextView rootView,
      @NonNull TextView textviewItemsimpletext) {
    this.rootView = rootView;
    this.textviewItemsimpletext = textviewItemsimpletext;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the TextView root comes back. Attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTextBinding bind(@NonNull View rootView) {
    // This explicit null check is the only failure path besides the cast, since no child is
    // searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView. Both fields end up as the
    // same object.
    TextView textviewItemsimpletext = (TextView) rootView;

    return new ItemSimpleTextBinding((TextView) rootView, textviewItemsimpletext);
  }
}
