/*
 * Gives typed access to the views of the fragment_countrycodes layout: a retry button, search
 * field, loading frame, error container, list, error and not-found texts, and a toolbar. Both
 * inflate overloads inflate the layout and pass its root to bind, which looks up all eight
 * children and only then calls the private constructor, so every public field of a built binding
 * is non-null. A missing child aborts with a NullPointerException naming its id.
 */
package ooo.just.features.countrycodes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.countrycodes.R;

public final class FragmentCountrycodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCountrycodesRetry;

  @NonNull
  public final EditText edittextCountrycodesSearch;

  @NonNull
  public final FrameLayout framelayoutCountrycodesLoading;

  /**
   * Unlike the Group on the countries screen, this error group is a LinearLayout, a real container
   * holding its children, so its visibility applies to the views inside it.
   */
  @NonNull
  public final LinearLayout groupCountrycodesError;

  @NonNull
  public final RecyclerView recyclerviewCountrycodesCountrycodes;

  /**
   * Declared as AppCompatTextView, so bind needs the view with this id to be that class or a
   * subclass; a plain TextView there fails the implicit cast.
   */
  @NonNull
  public final AppCompatTextView textviewCountrycodesError;

  @NonNull
  public final TextView textviewCountrycodesNotFound;

  @NonNull
  public final Toolbar toolbarCountrycodes;

  private FragmentCountrycodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCountrycodesRetry,
      @NonNull EditText edittextCountrycodesSearch,
      @NonNull FrameLayout framelayoutCountrycodesLoading,
      @NonNull LinearLayout groupCountrycodesError,
      @NonNull RecyclerView recyclerviewCountrycodesCountrycodes,
      @NonNull AppCompatTextView textviewCountrycodesError,
      @NonNull TextView textviewCountrycodesNotFound, @NonNull Toolbar toolbarCountrycodes) {
    this.rootView = rootView;
    this.buttonCountrycodesRetry = buttonCountrycodesRetry;
    this.edittextCountrycodesSearch = edittextCountrycodesSearch;
    this.framelayoutCountrycodesLoading = framelayoutCountrycodesLoading;
    this.groupCountrycodesError = groupCountrycodesError;
    this.recyclerviewCountrycodesCountrycodes = recyclerviewCountrycodesCountrycodes;
    this.textviewCountrycodesError = textviewCountrycodesError;
    this.textviewCountrycodesNotFound = textviewCountrycodesNotFound;
    this.toolbarCountrycodes = toolbarCountrycodes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountrycodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrycodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while attaching stays manual, so the returned view is the
    // layout root; passing true for attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_countrycodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountrycodesBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and leaves id at the view not found; if, say, the loading frame is
    // missing, the first two lookups succeed, id is R.id.framelayout_countrycodes_loading at the
    // break, and that name is reported.
    missingId: {
      id = R.id.button_countrycodes_retry;
      // findChildViewById is generic, so the declared local type drives an implicit cast and a
      // view of another class throws ClassCastException here instead of yielding null.
      AppCompatButton buttonCountrycodesRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountrycodesRetry == null) {
        break missingId;
      }

      id = R.id.edittext_countrycodes_search;
      EditText edittextCountrycodesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextCountrycodesSearch == null) {
        break missingId;
      }

      id = R.id.framelayout_countrycodes_loading;
      FrameLayout framelayoutCountrycodesLoading = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutCountrycodesLoading == null) {
        break missingId;
      }

      id = R.id.group_countrycodes_error;
      LinearLayout groupCountrycodesError = ViewBindings.findChildViewById(rootView, id);
      if (groupCountrycodesError == null) {
        break missingId;
      }

      id = R.id.recyclerview_countrycodes_countrycodes;
      RecyclerView recyclerviewCountrycodesCountrycodes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCountrycodesCountrycodes == null) {
        break missingId;
      }

      id = R.id.textview_countrycodes_error;
      AppCompatTextView textviewCountrycodesError = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountrycodesError == null) {
        break missingId;
      }

      id = R.id.textview_countrycodes_not_found;
      TextView textviewCountrycodesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountrycodesNotFound == null) {
        break missingId;
      }

      id = R.id.toolbar_countrycodes;
      Toolbar toolbarCountrycodes = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCountrycodes == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentCountrycodesBinding((ConstraintLayout) rootView, buttonCountrycodesRetry,
          edittextCountrycodesSearch, framelayoutCountrycodesLoading, groupCountrycodesError,
          recyclerviewCountrycodesCountrycodes, textviewCountrycodesError,
          textviewCountrycodesNotFound, toolbarCountrycodes);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
