/*
 * Binds the item_tiled_text layout, whose root is a single CheckedTextView, so getRoot and
 * textviewItemtiledtext are the same instance. bind wraps the root directly with no child lookup.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemTiledTextBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView textviewItemtiledtext;

  private ItemTiledTextBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView textviewItemtiledtext) {
    this.rootView = rootView;
    this.textviewItemtiledtext = textviewItemtiledtext;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiledTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is a separate addView call.
    View root = inflater.inflate(R.layout.item_tiled_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiledTextBinding bind(@NonNull View rootView) {
    // The null test is the only validation. The casts below throw ClassCastException if the root
    // is not a CheckedTextView, for example when bind is given a view from another layout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    CheckedTextView textviewItemtiledtext = (CheckedTextView) rootView;
    return new ItemTiledTextBinding((CheckedTextView) rootView, textviewItemtiledtext);
  }
}
