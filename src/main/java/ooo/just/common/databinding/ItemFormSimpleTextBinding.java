/*
 * Gives typed access to a layout whose root view is itself a text view. The inflate overloads
 * build the view from the layout and pass its root to bind. bind performs no child lookup: it
 * casts the root once and stores it both as the root and as the label, so the two fields hold the
 * same object.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

public final class ItemFormSimpleTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textviewSimpletextformitemLabel;

  /**
   * Private, so instances come only from bind, which passes the same view for both arguments.
   */
  private ItemFormSimpleTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textviewSimpletextformitemLabel) {
    this.rootView = rootView;
    this.textviewSimpletextformitemLabel = textviewSimpletextformitemLabel;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, with attaching turned off; the view is
    // added below instead, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_form_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSimpleTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the label, so a root of any other type throws ClassCastException here.
    AppCompatTextView textviewSimpletextformitemLabel = (AppCompatTextView) rootView;

    return new ItemFormSimpleTextBinding((AppCompatTextView) rootView,
        textviewSimpletextformitemLabel);
  }
}
