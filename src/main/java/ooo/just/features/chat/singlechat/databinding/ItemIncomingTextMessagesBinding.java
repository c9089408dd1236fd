/*
 * Binds the incoming text message item, a TableLayout root with message and time TextViews.
 * inflate builds the view tree and delegates to bind, which looks up the two text views in that
 * order and stores them together with the root. The root is stored twice, as rootView for getRoot
 * and as viewProfileSportsmanInfoContainer, so both fields point to the same TableLayout.
 */
package ooo.just.features.chat.singlechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chat.singlechat.R;

public final class ItemIncomingTextMessagesBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView textviewItemincomingtextMessage;

  @NonNull
  public final TextView textviewItemincomingtextTime;

  @NonNull
  public final TableLayout viewProfileSportsmanInfoContainer;

  private ItemIncomingTextMessagesBinding(@NonNull TableLayout rootView,
      @NonNull TextView textviewItemincomingtextMessage,
      @NonNull TextView textviewItemincomingtextTime,
      @NonNull TableLayout viewProfileSportsmanInfoContainer) {
    this.rootView = rootView;
    this.textviewItemincomingtextMessage = textviewItemincomingtextMessage;
    this.textviewItemincomingtextTime = textviewItemincomingtextTime;
    this.viewProfileSportsmanInfoContainer = viewProfileSportsmanInfoContainer;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomingTextMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are derived from a container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomingTextMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_incoming_text_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomingTextMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a missing view the id left in place is the one reported, so if both text views are
      // absent the error names the message view, which is checked first.
      id = R.id.textview_itemincomingtext_message;
      TextView textviewItemincomingtextMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemincomingtextMessage == null) {
        break missingId;
      }

      id = R.id.textview_itemincomingtext_time;
      TextView textviewItemincomingtextTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemincomingtextTime == null) {
        break missingId;
      }

      // This container is the root itself, so it is taken by casting rather than by a child
      // lookup; a root that is not a TableLayout throws ClassCastException.
      TableLayout viewProfileSportsmanInfoContainer = (TableLayout) rootView;

      return new ItemIncomingTextMessagesBinding((TableLayout) rootView,
          textviewItemincomingtextMessage, textviewItemincomingtextTime,
          viewProfileSportsmanInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
