/*
 * Binds the finish-removing-account layout to typed fields for its root, a button, a text view and
 * a plain View. inflate produces the tree, and bind checks the three looked-up children before
 * building the holder. frameLayout is not looked up; it is the root itself cast to
 * ConstraintLayout.
 */
package ooo.just.features.finishremovingaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.finishremovingaccount.R;

public final class FragmentFinishRemovingAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFinishRemoveAccount;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View view;

  private FragmentFinishRemovingAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFinishRemoveAccount, @NonNull ConstraintLayout frameLayout,
      @NonNull TextView textView5, @NonNull View view) {
    this.rootView = rootView;
    this.buttonFinishRemoveAccount = buttonFinishRemoveAccount;
    this.frameLayout = frameLayout;
    this.textView5 = textView5;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishRemovingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishRemovingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here. The root is added to it by addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finish_removing_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishRemovingAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_finish_remove_account;
      Button buttonFinishRemoveAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinishRemoveAccount == null) {
        break missingId;
      }

      // This is the same object as rootView. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.view;
      // Because the declared type is View, any class found under this id is accepted, and only its
      // presence is checked.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentFinishRemovingAccountBinding((ConstraintLayout) rootView,
          buttonFinishRemoveAccount, frameLayout, textView5, view);
    }
    // The id left by the failed lookup is turned into its resource name, so the error names the
    // absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
