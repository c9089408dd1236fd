/*
 * Wraps the manager-position screen layout in a typed holder. inflate turns the layout resource
 * into a view tree and hands its root to bind, which looks up each required child by ID and passes
 * them to the private constructor. The resulting object keeps the root and eight view references
 * in final fields, so callers reach the save button, text field, loading group, progress bar,
 * label, toolbar and overlay view without their own lookups. A missing child stops binding with an
 * exception that names its resource.
 */
package ooo.just.features.managerposition.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.managerposition.R;

public final class FragmentManagerPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonManagerpositionSave;

  @NonNull
  public final EditText edittextManagerpositionYourPosition;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself rather
   * than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Group groupManagerpositionLoading;

  @NonNull
  public final ProgressBar progressbarManagerposition;

  @NonNull
  public final TextView textviewManagerpositionLabel;

  @NonNull
  public final Toolbar toolbarManagerposition;

  @NonNull
  public final View viewManagerpositionSemitransparent;

  /**
   * Only reachable through bind, which has already checked every view argument for null.
   */
  private FragmentManagerPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonManagerpositionSave,
      @NonNull EditText edittextManagerpositionYourPosition,
      @NonNull ConstraintLayout frameLayout, @NonNull Group groupManagerpositionLoading,
      @NonNull ProgressBar progressbarManagerposition, @NonNull TextView textviewManagerpositionLabel,
      @NonNull Toolbar toolbarManagerposition, @NonNull View viewManagerpositionSemitransparent) {
    this.rootView = rootView;
    this.buttonManagerpositionSave = buttonManagerpositionSave;
    this.edittextManagerpositionYourPosition = edittextManagerpositionYourPosition;
    this.frameLayout = frameLayout;
    this.groupManagerpositionLoading = groupManagerpositionLoading;
    this.progressbarManagerposition = progressbarManagerposition;
    this.textviewManagerpositionLabel = textviewManagerpositionLabel;
    this.toolbarManagerposition = toolbarManagerposition;
    this.viewManagerpositionSemitransparent = viewManagerpositionSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagerPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagerPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so it returns the layout's own root rather than parent,
    // while parent still supplies layout parameters. A true attachToParent needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_manager_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagerPositionBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it identifies the first view that
    // was not found.
    int id;
    // Lookups run in this fixed order, and the first null jumps past the return to the throw
    // below. Later IDs are never checked.
    missingId: {
      id = R.id.button_managerposition_save;
      Button buttonManagerpositionSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerpositionSave == null) {
        break missingId;
      }

      id = R.id.edittext_managerposition_your_position;
      EditText edittextManagerpositionYourPosition = ViewBindings.findChildViewById(rootView, id);
      if (edittextManagerpositionYourPosition == null) {
        break missingId;
      }

      // The root is taken as the frame without a lookup. A root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view exception.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.group_managerposition_loading;
      Group groupManagerpositionLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupManagerpositionLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_managerposition;
      ProgressBar progressbarManagerposition = ViewBindings.findChildViewById(rootView, id);
      if (progressbarManagerposition == null) {
        break missingId;
      }

      id = R.id.textview_managerposition_label;
      TextView textviewManagerpositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewManagerpositionLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_managerposition;
      Toolbar toolbarManagerposition = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManagerposition == null) {
        break missingId;
      }

      id = R.id.view_managerposition_semitransparent;
      View viewManagerpositionSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewManagerpositionSemitransparent == null) {
        break missingId;
      }

      return new FragmentManagerPositionBinding((ConstraintLayout) rootView, buttonManagerpositionSave,
          edittextManagerpositionYourPosition, frameLayout, groupManagerpositionLoading,
          progressbarManagerposition, textviewManagerpositionLabel, toolbarManagerposition,
          viewManagerpositionSemitransparent);
    }
    // Turns the numeric ID into its package:type/name resource string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
