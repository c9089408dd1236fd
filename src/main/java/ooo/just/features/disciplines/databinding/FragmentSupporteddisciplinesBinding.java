/*
 * Turns the fragment_supporteddisciplines layout into typed references to seven views: a retry
 * button, a search field, an error group, a list, two text views and a toolbar. Either inflate
 * call builds the view tree and passes its root to bind, which can also be called directly on a
 * tree inflated elsewhere. bind looks up each id in turn and either returns a binding holding all
 * seven views and the ConstraintLayout root, or throws at the first missing one. A binding
 * therefore never carries a null view. Its state is only final references, set once by the private
 * constructor.
 */
package ooo.just.features.disciplines.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.disciplines.R;

public final class FragmentSupporteddisciplinesBinding implements ViewBinding {
  /**
   * The root that bind received. bind casts it to ConstraintLayout, so a root of any other class
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSupporteddisciplinesRetry;

  @NonNull
  public final EditText edittextSupporteddisciplinesSearch;

  @NonNull
  public final Group groupSupporteddisciplinesError;

  @NonNull
  public final RecyclerView recyclerviewSupporteddisciplines;

  @NonNull
  public final TextView textviewSupporteddisciplinesError;

  @NonNull
  public final TextView textviewSupporteddisciplinesNotFound;

  @NonNull
  public final Toolbar toolbarSupporteddisciplines;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private FragmentSupporteddisciplinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSupporteddisciplinesRetry,
      @NonNull EditText edittextSupporteddisciplinesSearch,
      @NonNull Group groupSupporteddisciplinesError,
      @NonNull RecyclerView recyclerviewSupporteddisciplines,
      @NonNull TextView textviewSupporteddisciplinesError,
      @NonNull TextView textviewSupporteddisciplinesNotFound,
      @NonNull Toolbar toolbarSupporteddisciplines) {
    this.rootView = rootView;
    this.buttonSupporteddisciplinesRetry = buttonSupporteddisciplinesRetry;
    this.edittextSupporteddisciplinesSearch = edittextSupporteddisciplinesSearch;
    this.groupSupporteddisciplinesError = groupSupporteddisciplinesError;
    this.recyclerviewSupporteddisciplines = recyclerviewSupporteddisciplines;
    this.textviewSupporteddisciplinesError = textviewSupporteddisciplinesError;
    this.textviewSupporteddisciplinesNotFound = textviewSupporteddisciplinesNotFound;
    this.toolbarSupporteddisciplines = toolbarSupporteddisciplines;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout and returns the same object given
   * to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the layout_* attributes on the layout's root get no
   * container to resolve against.
   */
  @NonNull
  public static FragmentSupporteddisciplinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static FragmentSupporteddisciplinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. The parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_supporteddisciplines, parent, false);
    if (attachToParent) {
      // Adding the root by hand after inflation keeps the value passed to bind as the layout root,
      // whichever way the flag is set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupporteddisciplinesBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block, and its id is reported below.
    int id;
    // Each lookup first stores its id, so after a break the id belongs to the failed lookup. For
    // example, if only the list is absent, the button, search and group lookups succeed, and id
    // equals R.id.recyclerview_supporteddisciplines when the block is left.
    missingId: {
      id = R.id.button_supporteddisciplines_retry;
      Button buttonSupporteddisciplinesRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupporteddisciplinesRetry == null) {
        break missingId;
      }

      id = R.id.edittext_supporteddisciplines_search;
      EditText edittextSupporteddisciplinesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSupporteddisciplinesSearch == null) {
        break missingId;
      }

      id = R.id.group_supporteddisciplines_error;
      Group groupSupporteddisciplinesError = ViewBindings.findChildViewById(rootView, id);
      if (groupSupporteddisciplinesError == null) {
        break missingId;
      }

      id = R.id.recyclerview_supporteddisciplines;
      RecyclerView recyclerviewSupporteddisciplines = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSupporteddisciplines == null) {
        break missingId;
      }

      id = R.id.textview_supporteddisciplines_error;
      TextView textviewSupporteddisciplinesError = ViewBindings.findChildViewById(rootView, id);
      if (textviewSupporteddisciplinesError == null) {
        break missingId;
      }

      id = R.id.textview_supporteddisciplines_not_found;
      TextView textviewSupporteddisciplinesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewSupporteddisciplinesNotFound == null) {
        break missingId;
      }

      id = R.id.toolbar_supporteddisciplines;
      Toolbar toolbarSupporteddisciplines = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSupporteddisciplines == null) {
        break missingId;
      }

      // Reached only when all seven lookups have found a view.
      return new FragmentSupporteddisciplinesBinding((ConstraintLayout) rootView,
          buttonSupporteddisciplinesRetry, edittextSupporteddisciplinesSearch,
          groupSupporteddisciplinesError, recyclerviewSupporteddisciplines,
          textviewSupporteddisciplinesError, textviewSupporteddisciplinesNotFound,
          toolbarSupporteddisciplines);
    }
    // getResourceName turns the numeric id into its resource name for the message. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here at bind time, not later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
