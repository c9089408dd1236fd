/*
 * Gives typed access to the fan search layout: its root, two buttons, an image view, two text
 * views and a toolbar. inflate builds the tree from the layout resource and passes it to bind.
 * bind looks up each child by id in field order and only then constructs the holder, so every
 * field of a returned binding is non-null. No field refers to the root itself. rootView is cast to
 * ConstraintLayout only when the holder is built.
 */
package ooo.just.features.fansearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.fansearch.R;

public final class FragmentFansearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCategoriesCreateManagersProfile;

  @NonNull
  public final Button buttonCategoriesCreateSportsmanProfile;

  @NonNull
  public final ImageView mapView;

  @NonNull
  public final TextView textSearch;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbarCategories;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentFansearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCategoriesCreateManagersProfile,
      @NonNull Button buttonCategoriesCreateSportsmanProfile, @NonNull ImageView mapView,
      @NonNull TextView textSearch, @NonNull TextView textView,
      @NonNull Toolbar toolbarCategories) {
    this.rootView = rootView;
    this.buttonCategoriesCreateManagersProfile = buttonCategoriesCreateManagersProfile;
    this.buttonCategoriesCreateSportsmanProfile = buttonCategoriesCreateSportsmanProfile;
    this.mapView = mapView;
    this.textSearch = textSearch;
    this.textView = textView;
    this.toolbarCategories = toolbarCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFansearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent, so the root neither receives container layout params
    // nor is attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFansearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root. The false argument
    // defers attaching to the explicit addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fansearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFansearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_categories_create_managers_profile;
      // Each step stores its id before the lookup, so a null result leaves the right id behind for
      // the error. The six checks run in field order and stop at the first absent view.
      Button buttonCategoriesCreateManagersProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategoriesCreateManagersProfile == null) {
        break missingId;
      }

      id = R.id.button_categories_create_sportsman_profile;
      Button buttonCategoriesCreateSportsmanProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategoriesCreateSportsmanProfile == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The result is cast to ImageView on assignment, so a view of another class under map_view
      // throws ClassCastException instead of being reported as missing.
      ImageView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.text_search;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar_categories;
      Toolbar toolbarCategories = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCategories == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null. The cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentFansearchBinding((ConstraintLayout) rootView,
          buttonCategoriesCreateManagersProfile, buttonCategoriesCreateSportsmanProfile, mapView,
          textSearch, textView, toolbarCategories);
    }
    // id names the lookup that failed. For example, if text_search is absent, the first three
    // lookups pass and its resource name is reported in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
