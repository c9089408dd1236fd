/*
 * Binds the confirm-email fragment layout to typed view references around a ConstraintLayout root.
 * inflate loads R.layout.fragment_confirm_email, attaches the result to a parent only if asked,
 * and delegates to bind. bind resolves ten child views by id, including two Guidelines, and builds
 * the holder only if every one is found. Otherwise it throws with the resource name of the first
 * absent id. Because the fields are final and set once, a binding stays tied to the single view
 * tree it was built from.
 */
package ooo.just.features.registration.confirmemail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import ooo.just.features.registration.confirmemail.R;

/**
 * Only bind creates instances, so each public field is guaranteed non-null once a binding exists.
 */
public final class FragmentConfirmEmailBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout to match the cast in bind; exposed through getRoot for use as the
   * fragment's content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirmemailConfirm;

  @NonNull
  public final EditText edittextConfirmemail;

  @NonNull
  public final Group groupConfirmemailLoading;

  /**
   * Guidelines are found and checked like any other child, so a layout without either one fails
   * binding even though they draw nothing.
   */
  @NonNull
  public final Guideline guidelineConfirmemailEnd;

  @NonNull
  public final Guideline guidelineConfirmemailStart;

  @NonNull
  public final ProgressBar progressbarConfirmemail;

  @NonNull
  public final TextView textviewConfirmemailExclamationMark;

  @NonNull
  public final TextView textviewConfirmemailLabel;

  @NonNull
  public final Toolbar toolbarConfirmemail;

  @NonNull
  public final View viewConfirmemailSemitransparent;

  /**
   * Stores the already-verified views; it is private so no caller can skip the lookups in bind.
   */
  private FragmentConfirmEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirmemailConfirm, @NonNull EditText edittextConfirmemail,
      @NonNull Group groupConfirmemailLoading, @NonNull Guideline guidelineConfirmemailEnd,
      @NonNull Guideline guidelineConfirmemailStart, @NonNull ProgressBar progressbarConfirmemail,
      @NonNull TextView textviewConfirmemailExclamationMark,
      @NonNull TextView textviewConfirmemailLabel, @NonNull Toolbar toolbarConfirmemail,
      @NonNull View viewConfirmemailSemitransparent) {
    this.rootView = rootView;
    this.buttonConfirmemailConfirm = buttonConfirmemailConfirm;
    this.edittextConfirmemail = edittextConfirmemail;
    this.groupConfirmemailLoading = groupConfirmemailLoading;
    this.guidelineConfirmemailEnd = guidelineConfirmemailEnd;
    this.guidelineConfirmemailStart = guidelineConfirmemailStart;
    this.progressbarConfirmemail = progressbarConfirmemail;
    this.textviewConfirmemailExclamationMark = textviewConfirmemailExclamationMark;
    this.textviewConfirmemailLabel = textviewConfirmemailLabel;
    this.toolbarConfirmemail = toolbarConfirmemail;
    this.viewConfirmemailSemitransparent = viewConfirmemailSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is left detached and gets
   * no parent-based layout params.
   */
  @NonNull
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself rather than
    // parent; the manual addView below handles attaching.
    View root = inflater.inflate(R.layout.fragment_confirm_email, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout by any means; if rootView is not a ConstraintLayout,
   * the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentConfirmEmailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error message.
    int id;
    // The block ends at the first null lookup, and id still holds that lookup's value. For
    // example, if the start guideline is missing, the block exits with id equal to
    // R.id.guideline_confirmemail_start, and the toolbar and later views are never searched.
    missingId: {
      id = R.id.button_confirmemail_confirm;
      Button buttonConfirmemailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmemailConfirm == null) {
        break missingId;
      }

      id = R.id.edittext_confirmemail;
      EditText edittextConfirmemail = ViewBindings.findChildViewById(rootView, id);
      if (edittextConfirmemail == null) {
        break missingId;
      }

      id = R.id.group_confirmemail_loading;
      Group groupConfirmemailLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupConfirmemailLoading == null) {
        break missingId;
      }

      id = R.id.guideline_confirmemail_end;
      Guideline guidelineConfirmemailEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineConfirmemailEnd == null) {
        break missingId;
      }

      id = R.id.guideline_confirmemail_start;
      Guideline guidelineConfirmemailStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineConfirmemailStart == null) {
        break missingId;
      }

      id = R.id.progressbar_confirmemail;
      ProgressBar progressbarConfirmemail = ViewBindings.findChildViewById(rootView, id);
      if (progressbarConfirmemail == null) {
        break missingId;
      }

      id = R.id.textview_confirmemail_exclamation_mark;
      TextView textviewConfirmemailExclamationMark = ViewBindings.findChildViewById(rootView, id);
      if (textviewConfirmemailExclamationMark == null) {
        break missingId;
      }

      id = R.id.textview_confirmemail_label;
      TextView textviewConfirmemailLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewConfirmemailLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_confirmemail;
      Toolbar toolbarConfirmemail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConfirmemail == null) {
        break missingId;
      }

      id = R.id.view_confirmemail_semitransparent;
      View viewConfirmemailSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewConfirmemailSemitransparent == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeeded, so no argument here is null.
      return new FragmentConfirmEmailBinding((ConstraintLayout) rootView, buttonConfirmemailConfirm,
          edittextConfirmemail, groupConfirmemailLoading, guidelineConfirmemailEnd,
          guidelineConfirmemailStart, progressbarConfirmemail, textviewConfirmemailExclamationMark,
          textviewConfirmemailLabel, toolbarConfirmemail, viewConfirmemailSemitransparent);
    }
    // Resolves the integer id to its package:type/name string through rootView's resources, so the
    // exception points at the layout entry by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
