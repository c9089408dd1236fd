/*
 * Wraps the create-sportsman-profile fragment layout, exposing its create button, form list,
 * toolbar and two guidelines as typed, non-null fields. Either inflate overload builds the view
 * tree and passes it to bind. bind checks the required views one by one, then calls the private
 * constructor. On the first missing view it throws with that view's resource name, so a binding is
 * never returned with a null field.
 */
package ooo.just.features.createsportsmanprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.createsportsmanprofile.R;

public final class FragmentCreatesportsmanprofileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID beneath the root; bind checks it first, so its absence is reported ahead of every
   * other problem.
   */
  @NonNull
  public final Button buttonCreatesportsmanprofileCreate;

  /**
   * The root view itself, cast rather than looked up, so it is never reported as missing.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final Guideline guidelineCreatesportsmanprofileEnd;

  @NonNull
  public final Guideline guidelineCreatesportsmanprofileStart;

  @NonNull
  public final RecyclerView recyclerviewCreatesportsmanprofileForm;

  @NonNull
  public final Toolbar toolbarCreatesportsmanprofile;

  /**
   * Only bind calls this, and only after every lookup succeeded.
   */
  private FragmentCreatesportsmanprofileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCreatesportsmanprofileCreate, @NonNull ConstraintLayout frameLayout,
      @NonNull Guideline guidelineCreatesportsmanprofileEnd,
      @NonNull Guideline guidelineCreatesportsmanprofileStart,
      @NonNull RecyclerView recyclerviewCreatesportsmanprofileForm,
      @NonNull Toolbar toolbarCreatesportsmanprofile) {
    this.rootView = rootView;
    this.buttonCreatesportsmanprofileCreate = buttonCreatesportsmanprofileCreate;
    this.frameLayout = frameLayout;
    this.guidelineCreatesportsmanprofileEnd = guidelineCreatesportsmanprofileEnd;
    this.guidelineCreatesportsmanprofileStart = guidelineCreatesportsmanprofileStart;
    this.recyclerviewCreatesportsmanprofileForm = recyclerviewCreatesportsmanprofileForm;
    this.toolbarCreatesportsmanprofile = toolbarCreatesportsmanprofile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatesportsmanprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatesportsmanprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below by hand,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_createsportsmanprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatesportsmanprofileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to the view just searched, letting the code after
    // the block turn it into a readable name.
    missingId: {
      id = R.id.button_createsportsmanprofile_create;
      Button buttonCreatesportsmanprofileCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreatesportsmanprofileCreate == null) {
        break missingId;
      }

      // Because the cast follows the button check, a root of the wrong type with no button throws
      // NullPointerException naming the button, while one with a button throws ClassCastException
      // here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // Guidelines are required like visible views, so a layout without either one fails to bind.
      id = R.id.guideline_createsportsmanprofile_end;
      Guideline guidelineCreatesportsmanprofileEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCreatesportsmanprofileEnd == null) {
        break missingId;
      }

      id = R.id.guideline_createsportsmanprofile_start;
      Guideline guidelineCreatesportsmanprofileStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCreatesportsmanprofileStart == null) {
        break missingId;
      }

      id = R.id.recyclerview_createsportsmanprofile_form;
      RecyclerView recyclerviewCreatesportsmanprofileForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCreatesportsmanprofileForm == null) {
        break missingId;
      }

      id = R.id.toolbar_createsportsmanprofile;
      Toolbar toolbarCreatesportsmanprofile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreatesportsmanprofile == null) {
        break missingId;
      }

      // rootView is cast again for the root field, and frameLayout holds the same object.
      return new FragmentCreatesportsmanprofileBinding((ConstraintLayout) rootView,
          buttonCreatesportsmanprofileCreate, frameLayout, guidelineCreatesportsmanprofileEnd,
          guidelineCreatesportsmanprofileStart, recyclerviewCreatesportsmanprofileForm,
          toolbarCreatesportsmanprofile);
    }
    // The ID left by the break becomes a full resource name such as
    // ":id/toolbar_createsportsmanprofile" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
