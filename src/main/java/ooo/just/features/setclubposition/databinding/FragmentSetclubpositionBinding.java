/*
 * Binds the club position entry layout to typed fields for its next button, position input, label,
 * toolbar, loading group, progress bar and semitransparent overlay. inflate creates the view tree
 * and passes it to bind; bind can also take a view inflated elsewhere. bind finds seven children
 * by id and takes one more reference from the root view itself. It fails on the first child it
 * cannot find. A returned binding therefore has every field set, and frameLayout and getRoot give
 * the same object.
 */
package ooo.just.features.setclubposition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.setclubposition.R;

/**
 * Автоматически созданный класс привязки к представлению.
 */
public final class FragmentSetclubpositionBinding implements ViewBinding {
  /**
   * Same object as frameLayout, since bind passes the cast root for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSetclubpositionNext;

  @NonNull
  public final AppCompatEditText edittextSetclubpositionYourPosition;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the whole layout and
   * not a nested child.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * A ConstraintLayout Group, which controls a set of referenced views together; it is found like
   * any other child and must exist.
   */
  @NonNull
  public final Group groupSetclubpositionLoading;

  @NonNull
  public final ProgressBar progressbarSetclubposition;

  @NonNull
  public final TextView textviewSetclubpositionLabel;

  @NonNull
  public final Toolbar toolbarSetclubposition;

  /**
   * Typed only as View, so callers get the base View methods without a cast.
   */
  @NonNull
  public final View viewSetclubpositionSemitransparent;

  private FragmentSetclubpositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSetclubpositionNext,
      @NonNull AppCompatEditText edittextSetclubpositionYourPosition,
      @NonNull ConstraintLayout frameLayout, @NonNull Group groupSetclubpositionLoading,
      @NonNull ProgressBar progressbarSetclubposition,
      @NonNull TextView textviewSetclubpositionLabel, @NonNull Toolbar toolbarSetclubposition,
      @NonNull View viewSetclubpositionSemitransparent) {
    this.rootView = rootView;
    this.buttonSetclubpositionNext = buttonSetclubpositionNext;
    this.edittextSetclubpositionYourPosition = edittextSetclubpositionYourPosition;
    this.frameLayout = frameLayout;
    this.groupSetclubpositionLoading = groupSetclubpositionLoading;
    this.progressbarSetclubposition = progressbarSetclubposition;
    this.textviewSetclubpositionLabel = textviewSetclubpositionLabel;
    this.toolbarSetclubposition = toolbarSetclubposition;
    this.viewSetclubpositionSemitransparent = viewSetclubpositionSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetclubpositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root has no parent-derived layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetclubpositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the inflater returns the root and not the parent; the
    // parent, if given, still sets up the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_setclubposition, parent, false);
    if (attachToParent) {
      // Done by hand instead of by the inflater; a true attachToParent with a null parent would
      // reach this call, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetclubpositionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookups follow field order, so the error names the first absent child; with both the group
    // and the progress bar missing, it reports group_setclubposition_loading.
    missingId: {
      id = R.id.button_setclubposition_next;
      AppCompatButton buttonSetclubpositionNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetclubpositionNext == null) {
        break missingId;
      }

      id = R.id.edittext_setclubposition_your_position;
      AppCompatEditText edittextSetclubpositionYourPosition = ViewBindings.findChildViewById(rootView, id);
      if (edittextSetclubpositionYourPosition == null) {
        break missingId;
      }

      // The root is cast here before the remaining lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even if later children are also missing. The id
      // variable is not changed by this step.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.group_setclubposition_loading;
      Group groupSetclubpositionLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupSetclubpositionLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_setclubposition;
      ProgressBar progressbarSetclubposition = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSetclubposition == null) {
        break missingId;
      }

      id = R.id.textview_setclubposition_label;
      TextView textviewSetclubpositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewSetclubpositionLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_setclubposition;
      Toolbar toolbarSetclubposition = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSetclubposition == null) {
        break missingId;
      }

      id = R.id.view_setclubposition_semitransparent;
      View viewSetclubpositionSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewSetclubpositionSemitransparent == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as frameLayout.
      return new FragmentSetclubpositionBinding((ConstraintLayout) rootView,
          buttonSetclubpositionNext, edittextSetclubpositionYourPosition, frameLayout,
          groupSetclubpositionLoading, progressbarSetclubposition, textviewSetclubpositionLabel,
          toolbarSetclubposition, viewSetclubpositionSemitransparent);
    }
    // Turns the last id tried into its "package:id/name" resource name for the message; an id
    // these resources do not know makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
