/*
 * Binds the item_titled_text layout, a ConstraintLayout root with a text view and a title view.
 * Both inflate methods route through bind, which finds the two children by ID in order and
 * constructs the binding only when both are present.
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

import ooo.just.common.R;

public final class ItemTitledTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewItemtitledtextText;

  @NonNull
  public final TextView textviewItemtitledtextTitle;

  private ItemTitledTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewItemtitledtextText,
      @NonNull TextView textviewItemtitledtextTitle) {
    this.rootView = rootView;
    this.textviewItemtitledtextText = textviewItemtitledtextText;
    this.textviewItemtitledtextTitle = textviewItemtitledtextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitledTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch is never taken
    // on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_titled_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitledTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing child. If the text
    // view is missing, the title is not searched and the error names
    // R.id.textview_itemtitledtext_text.
    missingId: {
      id = R.id.textview_itemtitledtext_text;
      TextView textviewItemtitledtextText = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemtitledtextText == null) {
        break missingId;
      }

      id = R.id.textview_itemtitledtext_title;
      TextView textviewItemtitledtextTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemtitledtextTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemTitledTextBinding((ConstraintLayout) rootView, textviewItemtitledtextText,
          textviewItemtitledtextTitle);
    }
    // Missing views surface as a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
