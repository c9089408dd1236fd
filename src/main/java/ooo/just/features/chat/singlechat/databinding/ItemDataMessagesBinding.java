/*
 * Wraps the data-message list item, whose ConstraintLayout root holds a single TextView. inflate
 * builds the item view and bind finds that TextView beneath the root, throwing if it is absent, so
 * textviewData is non-null on every instance.
 */
package ooo.just.features.chat.singlechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chat.singlechat.R;

public final class ItemDataMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewData;

  private ItemDataMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewData) {
    this.rootView = rootView;
    this.textviewData = textviewData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDataMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout parameters from
    // the container without adding the view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_data_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textview_data;
      TextView textviewData = ViewBindings.findChildViewById(rootView, id);
      if (textviewData == null) {
        break missingId;
      }

      // The cast requires the item's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemDataMessagesBinding((ConstraintLayout) rootView, textviewData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
