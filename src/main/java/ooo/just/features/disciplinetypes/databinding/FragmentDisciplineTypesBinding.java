/*
 * Binds the fragment_discipline_types layout to a button, a list and a toolbar. Both inflate calls
 * build the tree and hand its root to bind. bind finds the three views by id and wraps them with
 * the ConstraintLayout root. If any view is missing, it throws instead of returning a partly
 * filled binding.
 */
package ooo.just.features.disciplinetypes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.disciplinetypes.R;

public final class FragmentDisciplineTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDisciplinetypesNext;

  @NonNull
  public final RecyclerView recyclerviewDisciplinetypes;

  @NonNull
  public final Toolbar toolbarDisciplinetypes;

  /**
   * Reachable only from bind, once all three views have been found, so every field is non-null.
   */
  private FragmentDisciplineTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDisciplinetypesNext,
      @NonNull RecyclerView recyclerviewDisciplinetypes,
      @NonNull Toolbar toolbarDisciplinetypes) {
    this.rootView = rootView;
    this.buttonDisciplinetypesNext = buttonDisciplinetypesNext;
    this.recyclerviewDisciplinetypes = recyclerviewDisciplinetypes;
    this.toolbarDisciplinetypes = toolbarDisciplinetypes;
  }

  /**
   * Returns the same object that bind cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisciplineTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisciplineTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToRoot stays false, so the result is
    // always the layout's root, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discipline_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisciplineTypesBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block, and its id is reported below.
    int id;
    // The lookups run in a fixed order and stop at the first view not found, while id still holds
    // that view's id. For example, if the toolbar is missing, the button and list are found and id
    // ends as R.id.toolbar_disciplinetypes.
    missingId: {
      id = R.id.button_disciplinetypes_next;
      Button buttonDisciplinetypesNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisciplinetypesNext == null) {
        break missingId;
      }

      id = R.id.recyclerview_disciplinetypes;
      RecyclerView recyclerviewDisciplinetypes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDisciplinetypes == null) {
        break missingId;
      }

      id = R.id.toolbar_disciplinetypes;
      Toolbar toolbarDisciplinetypes = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDisciplinetypes == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even when
      // all three views exist.
      return new FragmentDisciplineTypesBinding((ConstraintLayout) rootView,
          buttonDisciplinetypesNext, recyclerviewDisciplinetypes, toolbarDisciplinetypes);
    }
    // The numeric id is resolved to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
