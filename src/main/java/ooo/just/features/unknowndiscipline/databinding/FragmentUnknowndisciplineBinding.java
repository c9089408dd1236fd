/*
 * Binds the unknown-discipline fragment layout to typed final fields. Both inflate overloads end
 * in bind. bind looks up seven child views in a fixed order and casts the root once between those
 * lookups. The first missing view stops the search and is reported by resource name in a
 * NullPointerException. The frameLayout field holds the root itself, so it is the same object that
 * getRoot returns. A finished binding only hands out references and holds no other state.
 */
package ooo.just.features.unknowndiscipline.databinding;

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

import ooo.just.features.unknowndiscipline.R;

public final class FragmentUnknowndisciplineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonUnknowndisciplineNext;

  @NonNull
  public final AppCompatEditText edittextUnknowndisciplineName;

  /**
   * Filled by bind with a cast of the root, not by a lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Group groupUnknowndisciplineLoading;

  @NonNull
  public final ProgressBar progressbarUnknowndiscipline;

  @NonNull
  public final TextView textviewUnknowndisciplineLabel;

  @NonNull
  public final Toolbar toolbarUnknowndiscipline;

  @NonNull
  public final View viewUnknowndisciplineSemitransparent;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup has returned a
   * non-null view.
   */
  private FragmentUnknowndisciplineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonUnknowndisciplineNext,
      @NonNull AppCompatEditText edittextUnknowndisciplineName,
      @NonNull ConstraintLayout frameLayout, @NonNull Group groupUnknowndisciplineLoading,
      @NonNull ProgressBar progressbarUnknowndiscipline,
      @NonNull TextView textviewUnknowndisciplineLabel, @NonNull Toolbar toolbarUnknowndiscipline,
      @NonNull View viewUnknowndisciplineSemitransparent) {
    this.rootView = rootView;
    this.buttonUnknowndisciplineNext = buttonUnknowndisciplineNext;
    this.edittextUnknowndisciplineName = edittextUnknowndisciplineName;
    this.frameLayout = frameLayout;
    this.groupUnknowndisciplineLoading = groupUnknowndisciplineLoading;
    this.progressbarUnknowndiscipline = progressbarUnknowndiscipline;
    this.textviewUnknowndisciplineLabel = textviewUnknowndisciplineLabel;
    this.toolbarUnknowndiscipline = toolbarUnknowndiscipline;
    this.viewUnknowndisciplineSemitransparent = viewUnknowndisciplineSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnknowndisciplineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnknowndisciplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the layout root and not the parent comes back. It is
    // added by hand below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unknowndiscipline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnknowndisciplineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id set to the missing view's id. The
    // constructor is skipped and execution falls through to the error path.
    missingId: {
      // The order of lookups decides which id is reported when several views are missing: only the
      // first absent one in this sequence is named.
      id = R.id.button_unknowndiscipline_next;
      AppCompatButton buttonUnknowndisciplineNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnknowndisciplineNext == null) {
        break missingId;
      }

      id = R.id.edittext_unknowndiscipline_name;
      AppCompatEditText edittextUnknowndisciplineName = ViewBindings.findChildViewById(rootView, id);
      if (edittextUnknowndisciplineName == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here only after the button and edit text were found. If the button is
      // also missing, the NullPointerException for the button id comes first.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.group_unknowndiscipline_loading;
      Group groupUnknowndisciplineLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupUnknowndisciplineLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_unknowndiscipline;
      ProgressBar progressbarUnknowndiscipline = ViewBindings.findChildViewById(rootView, id);
      if (progressbarUnknowndiscipline == null) {
        break missingId;
      }

      id = R.id.textview_unknowndiscipline_label;
      TextView textviewUnknowndisciplineLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnknowndisciplineLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_unknowndiscipline;
      Toolbar toolbarUnknowndiscipline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUnknowndiscipline == null) {
        break missingId;
      }

      id = R.id.view_unknowndiscipline_semitransparent;
      View viewUnknowndisciplineSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewUnknowndisciplineSemitransparent == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. rootView and frameLayout receive the
      // same root object.
      return new FragmentUnknowndisciplineBinding((ConstraintLayout) rootView,
          buttonUnknowndisciplineNext, edittextUnknowndisciplineName, frameLayout, groupUnknowndisciplineLoading, progressbarUnknowndiscipline, textviewUnknowndisciplineLabel, toolbarUnknowndiscipline, viewUnknowndisciplineSemitransparent);
    }
    // Runs only after a break, so id always holds the id of the missing view; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
