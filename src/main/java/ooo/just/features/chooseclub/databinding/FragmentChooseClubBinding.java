/*
 * Turns the fragment_choose_club layout into an object holding typed references to its root and
 * ten child views. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up every child by id in a fixed order and creates the holder only if all of them are found;
 * otherwise it throws, naming the first id that was absent. Instances carry only final references
 * assigned once in the private constructor, so bind is the only way to obtain one.
 */
package ooo.just.features.chooseclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chooseclub.R;

public final class FragmentChooseClubBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonChooseclubCreateClub;

  @NonNull
  public final EditText edittextChooseclubSearch;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout.
   */
  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ImageView imageNotFound;

  @NonNull
  public final ProgressBar progressbarLoad;

  @NonNull
  public final RecyclerView recyclerviewChooseclub;

  @NonNull
  public final Toolbar toolbarChooseclub;

  @NonNull
  public final TextView viewChooseclubNotFound;

  @NonNull
  public final TextView viewChooseclubNotFoundSubtitle;

  @NonNull
  public final View viewSemitransparent;

  private FragmentChooseClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonChooseclubCreateClub, @NonNull EditText edittextChooseclubSearch,
      @NonNull Group groupLoading, @NonNull ImageView imageNotFound,
      @NonNull ProgressBar progressbarLoad, @NonNull RecyclerView recyclerviewChooseclub,
      @NonNull Toolbar toolbarChooseclub, @NonNull TextView viewChooseclubNotFound,
      @NonNull TextView viewChooseclubNotFoundSubtitle, @NonNull View viewSemitransparent) {
    this.rootView = rootView;
    this.buttonChooseclubCreateClub = buttonChooseclubCreateClub;
    this.edittextChooseclubSearch = edittextChooseclubSearch;
    this.groupLoading = groupLoading;
    this.imageNotFound = imageNotFound;
    this.progressbarLoad = progressbarLoad;
    this.recyclerviewChooseclub = recyclerviewChooseclub;
    this.toolbarChooseclub = toolbarChooseclub;
    this.viewChooseclubNotFound = viewChooseclubNotFound;
    this.viewChooseclubNotFoundSubtitle = viewChooseclubNotFoundSubtitle;
    this.viewSemitransparent = viewSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params and the
   * returned view is left detached for the caller to add.
   */
  @NonNull
  public static FragmentChooseClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params suited to the parent's type,
    // while attaching is left to addView below. When attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_choose_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseClubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the missing view. For example, if group_loading is absent, the first two lookups succeed,
    // id is left at R.id.group_loading, and the exception names that resource. Reaching the return
    // means all ten lookups succeeded.
    missingId: {
      id = R.id.button_chooseclub_create_club;
      Button buttonChooseclubCreateClub = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseclubCreateClub == null) {
        break missingId;
      }

      id = R.id.edittext_chooseclub_search;
      EditText edittextChooseclubSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextChooseclubSearch == null) {
        break missingId;
      }

      id = R.id.group_loading;
      Group groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.image_not_found;
      ImageView imageNotFound = ViewBindings.findChildViewById(rootView, id);
      if (imageNotFound == null) {
        break missingId;
      }

      id = R.id.progressbar_load;
      ProgressBar progressbarLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoad == null) {
        break missingId;
      }

      id = R.id.recyclerview_chooseclub;
      RecyclerView recyclerviewChooseclub = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChooseclub == null) {
        break missingId;
      }

      id = R.id.toolbar_chooseclub;
      Toolbar toolbarChooseclub = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChooseclub == null) {
        break missingId;
      }

      id = R.id.view_chooseclub_not_found;
      TextView viewChooseclubNotFound = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseclubNotFound == null) {
        break missingId;
      }

      id = R.id.view_chooseclub_not_found_subtitle;
      TextView viewChooseclubNotFoundSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseclubNotFoundSubtitle == null) {
        break missingId;
      }

      id = R.id.view_semitransparent;
      View viewSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewSemitransparent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type makes
      // it throw ClassCastException.
      return new FragmentChooseClubBinding((ConstraintLayout) rootView, buttonChooseclubCreateClub,
          edittextChooseclubSearch, groupLoading, imageNotFound, progressbarLoad,
          recyclerviewChooseclub, toolbarChooseclub, viewChooseclubNotFound,
          viewChooseclubNotFoundSubtitle, viewSemitransparent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message is readable, and throwing means a caller never receives a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
