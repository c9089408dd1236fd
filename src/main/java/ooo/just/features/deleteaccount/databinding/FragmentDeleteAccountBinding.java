/*
 * Gives the delete-account screen typed, non-null access to its views. inflate builds
 * R.layout.fragment_delete_account and passes the root to bind, which resolves every required
 * child by id before it constructs the binding. All fields are assigned once in the constructor
 * and are final, so a binding stays tied to one view tree. If a child is missing, bind throws
 * NullPointerException naming that child's resource. A root that is not a ConstraintLayout fails
 * the cast at construction.
 */
package ooo.just.features.deleteaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.deleteaccount.R;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  /**
   * Root of the inflated tree, taken from bind's cast of the view it was given and returned by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDeleteaccountDelete;

  /**
   * A ConstraintLayout Group refers to other views by id, so this one field lets a caller change
   * their visibility together.
   */
  @NonNull
  public final Group groupDeleteaccountLoading;

  /**
   * Both guidelines are required in the same way as the visible children, so removing either from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineDeleteAccountEnd;

  @NonNull
  public final Guideline guidelineDeleteAccountStart;

  @NonNull
  public final ProgressBar progressbarDeleteaccount;

  @NonNull
  public final TextView textviewDeleteaccountAttention;

  @NonNull
  public final TextView textviewDeleteaccountInformation;

  @NonNull
  public final Toolbar toolbarDeleteaccount;

  @NonNull
  public final View viewDeleteaccountSemitransparent;

  private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDeleteaccountDelete, @NonNull Group groupDeleteaccountLoading,
      @NonNull Guideline guidelineDeleteAccountEnd, @NonNull Guideline guidelineDeleteAccountStart,
      @NonNull ProgressBar progressbarDeleteaccount, @NonNull TextView textviewDeleteaccountAttention,
      @NonNull TextView textviewDeleteaccountInformation, @NonNull Toolbar toolbarDeleteaccount,
      @NonNull View viewDeleteaccountSemitransparent) {
    this.rootView = rootView;
    this.buttonDeleteaccountDelete = buttonDeleteaccountDelete;
    this.groupDeleteaccountLoading = groupDeleteaccountLoading;
    this.guidelineDeleteAccountEnd = guidelineDeleteAccountEnd;
    this.guidelineDeleteAccountStart = guidelineDeleteAccountStart;
    this.progressbarDeleteaccount = progressbarDeleteaccount;
    this.textviewDeleteaccountAttention = textviewDeleteaccountAttention;
    this.textviewDeleteaccountInformation = textviewDeleteaccountInformation;
    this.toolbarDeleteaccount = toolbarDeleteaccount;
    this.viewDeleteaccountSemitransparent = viewDeleteaccountSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root for bind; parent
    // only supplies layout params. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is recorded before each lookup, so breaking out of this block leaves id naming the
    // first child not found. If both text views were missing, only the attention one would be
    // reported, because the checks stop at the first failure.
    missingId: {
      id = R.id.button_deleteaccount_delete;
      Button buttonDeleteaccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteaccountDelete == null) {
        break missingId;
      }

      id = R.id.group_deleteaccount_loading;
      Group groupDeleteaccountLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupDeleteaccountLoading == null) {
        break missingId;
      }

      // These two ids are spelled delete_account, unlike the deleteaccount ids around them, and
      // must match the names in R exactly.
      id = R.id.guideline_delete_account_end;
      Guideline guidelineDeleteAccountEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDeleteAccountEnd == null) {
        break missingId;
      }

      id = R.id.guideline_delete_account_start;
      Guideline guidelineDeleteAccountStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDeleteAccountStart == null) {
        break missingId;
      }

      id = R.id.progressbar_deleteaccount;
      ProgressBar progressbarDeleteaccount = ViewBindings.findChildViewById(rootView, id);
      if (progressbarDeleteaccount == null) {
        break missingId;
      }

      id = R.id.textview_deleteaccount_attention;
      TextView textviewDeleteaccountAttention = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeleteaccountAttention == null) {
        break missingId;
      }

      id = R.id.textview_deleteaccount_information;
      TextView textviewDeleteaccountInformation = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeleteaccountInformation == null) {
        break missingId;
      }

      id = R.id.toolbar_deleteaccount;
      Toolbar toolbarDeleteaccount = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeleteaccount == null) {
        break missingId;
      }

      id = R.id.view_deleteaccount_semitransparent;
      View viewDeleteaccountSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteaccountSemitransparent == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is not cast until this point, so a
      // root that is not a ConstraintLayout throws ClassCastException only after every child has
      // been found.
      return new FragmentDeleteAccountBinding((ConstraintLayout) rootView,
          buttonDeleteaccountDelete, groupDeleteaccountLoading, guidelineDeleteAccountEnd,
          guidelineDeleteAccountStart, progressbarDeleteaccount, textviewDeleteaccountAttention,
          textviewDeleteaccountInformation, toolbarDeleteaccount, viewDeleteaccountSemitransparent);
    }
    // getResourceName expands the remaining id into its package:type/entry name, such as one
    // ending in id/toolbar_deleteaccount, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
