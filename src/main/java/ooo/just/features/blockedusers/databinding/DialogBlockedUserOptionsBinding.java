/*
 * Turns the dialog_blocked_user_options layout into four typed child references under a
 * ConstraintLayout root. The inflate overloads create the tree and hand it to bind. Bind looks the
 * children up in order and calls the private constructor only when all four are present, so a
 * built instance never has a null field. Any missing child makes bind throw, naming that child.
 */
package ooo.just.features.blockedusers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.blockedusers.R;

public final class DialogBlockedUserOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view in the layout must be that class or a subclass;
   * otherwise the assignment from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView textviewDialogBlockedUserAction;

  @NonNull
  public final TextView textviewDialogBlockedUserTitle;

  @NonNull
  public final View viewDialogBlockedUserDrag;

  @NonNull
  public final View viewSeparatorTitle;

  private DialogBlockedUserOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textviewDialogBlockedUserAction,
      @NonNull TextView textviewDialogBlockedUserTitle, @NonNull View viewDialogBlockedUserDrag,
      @NonNull View viewSeparatorTitle) {
    this.rootView = rootView;
    this.textviewDialogBlockedUserAction = textviewDialogBlockedUserAction;
    this.textviewDialogBlockedUserTitle = textviewDialogBlockedUserTitle;
    this.viewDialogBlockedUserDrag = viewDialogBlockedUserDrag;
    this.viewSeparatorTitle = viewSeparatorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockedUserOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockedUserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens at addView
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_blocked_user_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockedUserOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so on a break it holds the view that was missing; for
    // example, a missing title leaves id at R.id.textview_dialog_blocked_user_title and skips the
    // drag and separator lookups.
    missingId: {
      id = R.id.textview_dialog_blocked_user_action;
      AppCompatTextView textviewDialogBlockedUserAction = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogBlockedUserAction == null) {
        break missingId;
      }

      id = R.id.textview_dialog_blocked_user_title;
      TextView textviewDialogBlockedUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogBlockedUserTitle == null) {
        break missingId;
      }

      id = R.id.view_dialog_blocked_user_drag;
      View viewDialogBlockedUserDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogBlockedUserDrag == null) {
        break missingId;
      }

      id = R.id.view_separator_title;
      View viewSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; it runs only after all four children
      // are found.
      return new DialogBlockedUserOptionsBinding((ConstraintLayout) rootView,
          textviewDialogBlockedUserAction, textviewDialogBlockedUserTitle,
          viewDialogBlockedUserDrag, viewSeparatorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
