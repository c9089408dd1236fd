/*
 * Turns the dialog_respond_send layout into typed view references. Both inflate overloads build
 * the view tree and pass it to bind, which fetches five required children by id and only then
 * calls the private constructor. So every instance holds non-null fields, and if the layout lacks
 * any child, bind throws instead of returning a partial object.
 */
package ooo.just.features.adsview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.adsview.R;

public final class DialogRespondSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittextToRespond;

  @NonNull
  public final Button respondSendButton;

  @NonNull
  public final TextView textviewRespondTitle;

  @NonNull
  public final View viewRespondDrag;

  @NonNull
  public final View viewRespondTitleSeparator;

  private DialogRespondSendBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittextToRespond, @NonNull Button respondSendButton,
      @NonNull TextView textviewRespondTitle, @NonNull View viewRespondDrag,
      @NonNull View viewRespondTitleSeparator) {
    this.rootView = rootView;
    this.edittextToRespond = edittextToRespond;
    this.respondSendButton = respondSendButton;
    this.textviewRespondTitle = textviewRespondTitle;
    this.viewRespondDrag = viewRespondDrag;
    this.viewRespondTitleSeparator = viewRespondTitleSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View return type of ViewBinding, so callers get the LinearLayout without
    // casting.
    return rootView;
  }

  @NonNull
  public static DialogRespondSendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no parent shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRespondSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so the inflater only uses parent for
    // layout params and addView does the attaching; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_respond_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRespondSendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step sets id before its lookup, so a break leaves id on the first missing view in this
    // order; if only the button is absent, id is R.id.respond_send_button and the three lookups
    // after it never run.
    missingId: {
      id = R.id.edittext_to_respond;
      EditText edittextToRespond = ViewBindings.findChildViewById(rootView, id);
      if (edittextToRespond == null) {
        break missingId;
      }

      id = R.id.respond_send_button;
      Button respondSendButton = ViewBindings.findChildViewById(rootView, id);
      if (respondSendButton == null) {
        break missingId;
      }

      id = R.id.textview_respond_title;
      TextView textviewRespondTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewRespondTitle == null) {
        break missingId;
      }

      id = R.id.view_respond_drag;
      View viewRespondDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewRespondDrag == null) {
        break missingId;
      }

      id = R.id.view_respond_title_separator;
      View viewRespondTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewRespondTitleSeparator == null) {
        break missingId;
      }

      return new DialogRespondSendBinding((LinearLayout) rootView, edittextToRespond,
          respondSendButton, textviewRespondTitle, viewRespondDrag, viewRespondTitleSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
