/*
 * Wraps the experience screen's layout so that callers reach its root, next button, recycler view
 * and toolbar as typed fields instead of looking each up by id. Either inflate overload builds the
 * view tree and hands it to bind. bind resolves every child and then constructs the holder. bind
 * can also be called directly on a tree inflated elsewhere. The root must be a ConstraintLayout,
 * and frameLayout is that same root object.
 */
package ooo.just.features.experience.databinding;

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

import ooo.just.features.experience.R;

public final class FragmentExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExperienceNext;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerviewExperience;

  @NonNull
  public final Toolbar toolbarExperience;

  private FragmentExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonExperienceNext, @NonNull ConstraintLayout frameLayout,
      @NonNull RecyclerView recyclerviewExperience, @NonNull Toolbar toolbarExperience) {
    this.rootView = rootView;
    this.buttonExperienceNext = buttonExperienceNext;
    this.frameLayout = frameLayout;
    this.recyclerviewExperience = recyclerviewExperience;
    this.toolbarExperience = toolbarExperience;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but false
    // keeps the root detached. Attaching happens just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExperienceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_experience_next;
      // The generic lookup is cast to the declared type on assignment, so a view of another class
      // under this id fails with ClassCastException rather than reaching the null check.
      Button buttonExperienceNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonExperienceNext == null) {
        break missingId;
      }

      // This is not a lookup. The root itself is cast, so frameLayout and rootView hold the same
      // object, and a root of any other type fails with ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerview_experience;
      RecyclerView recyclerviewExperience = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewExperience == null) {
        break missingId;
      }

      id = R.id.toolbar_experience;
      Toolbar toolbarExperience = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExperience == null) {
        break missingId;
      }

      return new FragmentExperienceBinding((ConstraintLayout) rootView, buttonExperienceNext,
          frameLayout, recyclerviewExperience, toolbarExperience);
    }
    // This is reached only through a break. id holds the first lookup that returned null; for
    // example, a layout lacking the toolbar reports the toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
