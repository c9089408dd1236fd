/*
 * Binds the create-profile layout to typed, non-null view references. inflate builds the tree from
 * R.layout.fragment_createprofile and passes its root to bind. bind looks up each required child
 * by id and gives the results to the private constructor. Callers then read the public final
 * fields and use getRoot as the content view. A missing required view makes bind, and so inflate,
 * throw, so no binding is ever built with only some of its views.
 */
package ooo.just.features.createuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.createuser.R;

public final class FragmentCreateprofileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same view into rootLayout, so both fields point to one
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCreateprofileComplete;

  @NonNull
  public final Group groupCreateprofileLoading;

  @NonNull
  public final ProgressBar progressbarCreateprofile;

  @NonNull
  public final RecyclerView recyclerviewCreateprofileForm;

  /**
   * Not found by id like the other fields: bind fills it by casting the root, so it names the same
   * view as rootView under a public name.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbarCreateprofile;

  @NonNull
  public final View viewCreateprofileSemitransparent;

  private FragmentCreateprofileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCreateprofileComplete, @NonNull Group groupCreateprofileLoading,
      @NonNull ProgressBar progressbarCreateprofile,
      @NonNull RecyclerView recyclerviewCreateprofileForm, @NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar toolbarCreateprofile, @NonNull View viewCreateprofileSemitransparent) {
    this.rootView = rootView;
    this.buttonCreateprofileComplete = buttonCreateprofileComplete;
    this.groupCreateprofileLoading = groupCreateprofileLoading;
    this.progressbarCreateprofile = progressbarCreateprofile;
    this.recyclerviewCreateprofileForm = recyclerviewCreateprofileForm;
    this.rootLayout = rootLayout;
    this.toolbarCreateprofile = toolbarCreateprofile;
    this.viewCreateprofileSemitransparent = viewCreateprofileSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static FragmentCreateprofileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching keeps the returned view the layout's own root rather
    // than the parent, which is what bind needs; parent only supplies layout params. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_createprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateprofileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before testing the lookup, so a break leaves id holding the
    // first missing view; for example, if only the toolbar is absent, the first four checks pass
    // and id is R.id.toolbar_createprofile when control leaves the block.
    missingId: {
      id = R.id.button_createprofile_complete;
      Button buttonCreateprofileComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateprofileComplete == null) {
        break missingId;
      }

      id = R.id.group_createprofile_loading;
      Group groupCreateprofileLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateprofileLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_createprofile;
      ProgressBar progressbarCreateprofile = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCreateprofile == null) {
        break missingId;
      }

      id = R.id.recyclerview_createprofile_form;
      RecyclerView recyclerviewCreateprofileForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCreateprofileForm == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the root is not a ConstraintLayout, this throws
      // ClassCastException before the toolbar is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_createprofile;
      Toolbar toolbarCreateprofile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreateprofile == null) {
        break missingId;
      }

      id = R.id.view_createprofile_semitransparent;
      View viewCreateprofileSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewCreateprofileSemitransparent == null) {
        break missingId;
      }

      return new FragmentCreateprofileBinding((ConstraintLayout) rootView,
          buttonCreateprofileComplete, groupCreateprofileLoading, progressbarCreateprofile,
          recyclerviewCreateprofileForm, rootLayout, toolbarCreateprofile,
          viewCreateprofileSemitransparent);
    }
    // Reached only through a break. getResourceName turns the stored id into its full
    // package:type/entry name, such as one ending in id/toolbar_createprofile, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
