/*
 * Binds the outgoing text message item, a TableRow root with a message TextView and a time
 * TextView. inflate produces the row and hands it to bind, which finds the two text views beneath
 * the root in order and builds the binding only when both exist; getRoot then returns the row.
 */
package ooo.just.features.chat.singlechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chat.singlechat.R;

public final class ItemOutgoingTextMessagesBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView textviewItemoutgoingtextMessage;

  @NonNull
  public final TextView textviewItemoutgoingtextTime;

  private ItemOutgoingTextMessagesBinding(@NonNull TableRow rootView,
      @NonNull TextView textviewItemoutgoingtextMessage,
      @NonNull TextView textviewItemoutgoingtextTime) {
    this.rootView = rootView;
    this.textviewItemoutgoingtextMessage = textviewItemoutgoingtextMessage;
    this.textviewItemoutgoingtextTime = textviewItemoutgoingtextTime;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutgoingTextMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutgoingTextMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outgoing_text_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutgoingTextMessagesBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it holds the ID of the view that was
    // not found; for example, it holds the time view's ID when only the message view exists.
    int id;
    missingId: {
      id = R.id.textview_itemoutgoingtext_message;
      TextView textviewItemoutgoingtextMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemoutgoingtextMessage == null) {
        break missingId;
      }

      id = R.id.textview_itemoutgoingtext_time;
      TextView textviewItemoutgoingtextTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemoutgoingtextTime == null) {
        break missingId;
      }

      // The root must be a TableRow; another type throws ClassCastException even though both
      // children were found.
      return new ItemOutgoingTextMessagesBinding((TableRow) rootView, textviewItemoutgoingtextMessage,
          textviewItemoutgoingtextTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
