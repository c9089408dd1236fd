/*
 * Binds the candidates screen layout, rooted at a CoordinatorLayout, to typed fields for a search
 * EditText, a TabLayout, a Toolbar and a ViewPager2. Both inflate overloads create the tree and
 * pass its root to bind, which also accepts a view inflated elsewhere. bind resolves the four
 * children in order and throws at the first absent one, so a returned binding has no null field.
 */
package ooo.just.features.candidates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ooo.just.features.candidates.R;

public final class FragmentCandidatesBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type is narrowed to CoordinatorLayout so callers get the
   * concrete layout without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText edittextCandidatesSearch;

  @NonNull
  public final TabLayout tablayoutCandidates;

  @NonNull
  public final Toolbar toolbarCandidates;

  @NonNull
  public final ViewPager2 viewpagerCandidates;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private FragmentCandidatesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText edittextCandidatesSearch, @NonNull TabLayout tablayoutCandidates,
      @NonNull Toolbar toolbarCandidates, @NonNull ViewPager2 viewpagerCandidates) {
    this.rootView = rootView;
    this.edittextCandidatesSearch = edittextCandidatesSearch;
    this.tablayoutCandidates = tablayoutCandidates;
    this.toolbarCandidates = toolbarCandidates;
    this.viewpagerCandidates = viewpagerCandidates;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached and without parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters; attaching is handled below so bind receives the
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_candidates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidatesBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    missingId: {
      // Example: if the search field exists but no TabLayout does, id is left at
      // R.id.tablayout_candidates when the block breaks, so the exception names the tab layout and
      // the toolbar and pager are never looked up.
      id = R.id.edittext_candidates_search;
      EditText edittextCandidatesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextCandidatesSearch == null) {
        break missingId;
      }

      id = R.id.tablayout_candidates;
      TabLayout tablayoutCandidates = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutCandidates == null) {
        break missingId;
      }

      id = R.id.toolbar_candidates;
      Toolbar toolbarCandidates = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCandidates == null) {
        break missingId;
      }

      id = R.id.viewpager_candidates;
      ViewPager2 viewpagerCandidates = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerCandidates == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentCandidatesBinding((CoordinatorLayout) rootView, edittextCandidatesSearch,
          tablayoutCandidates, toolbarCandidates, viewpagerCandidates);
    }
    // id keeps the value assigned before the failed lookup, so getResourceName reports that
    // child's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
