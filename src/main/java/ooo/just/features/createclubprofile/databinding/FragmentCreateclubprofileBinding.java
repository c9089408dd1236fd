/*
 * Wraps the create-club-profile fragment layout, exposing its toolbar, form list, loading group,
 * progress bar and semitransparent overlay as typed, non-null fields. The inflate overloads build
 * the view tree and hand it to bind, which looks up each child by ID and only then calls the
 * private constructor. When a required child is absent, bind throws instead of returning a partly
 * filled binding, so callers never see a null field.
 */
package ooo.just.features.createclubprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.createclubprofile.R;

public final class FragmentCreateclubprofileBinding implements ViewBinding {
  /**
   * Points at the same object as frameLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself cast to ConstraintLayout, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Group groupCreateclubprofileLoading;

  @NonNull
  public final ProgressBar progressbarCreateclubprofile;

  @NonNull
  public final RecyclerView recyclerviewCreateclubprofileForm;

  @NonNull
  public final Toolbar toolbarCreateclubprofile;

  @NonNull
  public final View viewCreateclubprofileSemitransparent;

  /**
   * Reached only from bind after all five lookups returned non-null views.
   */
  private FragmentCreateclubprofileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull Group groupCreateclubprofileLoading,
      @NonNull ProgressBar progressbarCreateclubprofile,
      @NonNull RecyclerView recyclerviewCreateclubprofileForm,
      @NonNull Toolbar toolbarCreateclubprofile,
      @NonNull View viewCreateclubprofileSemitransparent) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.groupCreateclubprofileLoading = groupCreateclubprofileLoading;
    this.progressbarCreateclubprofile = progressbarCreateclubprofile;
    this.recyclerviewCreateclubprofileForm = recyclerviewCreateclubprofileForm;
    this.toolbarCreateclubprofile = toolbarCreateclubprofile;
    this.viewCreateclubprofileSemitransparent = viewCreateclubprofileSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateclubprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container supplies layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateclubprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added here, so parent
    // must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_createclubprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateclubprofileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in the order below, and the first null breaks out with id still holding that
    // view's ID, so only one missing view is named even if several are absent.
    missingId: {
      // If the layout's root is not a ConstraintLayout this throws ClassCastException before any
      // child lookup.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.group_createclubprofile_loading;
      Group groupCreateclubprofileLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateclubprofileLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_createclubprofile;
      ProgressBar progressbarCreateclubprofile = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCreateclubprofile == null) {
        break missingId;
      }

      id = R.id.recyclerview_createclubprofile_form;
      RecyclerView recyclerviewCreateclubprofileForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCreateclubprofileForm == null) {
        break missingId;
      }

      id = R.id.toolbar_createclubprofile;
      Toolbar toolbarCreateclubprofile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreateclubprofile == null) {
        break missingId;
      }

      id = R.id.view_createclubprofile_semitransparent;
      View viewCreateclubprofileSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewCreateclubprofileSemitransparent == null) {
        break missingId;
      }

      return new FragmentCreateclubprofileBinding((ConstraintLayout) rootView, frameLayout,
          groupCreateclubprofileLoading, progressbarCreateclubprofile,
          recyclerviewCreateclubprofileForm, toolbarCreateclubprofile,
          viewCreateclubprofileSemitransparent);
    }
    // getResourceName gives the package:type/name form, so a missing progress bar yields a message
    // ending in ":id/progressbar_createclubprofile".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
