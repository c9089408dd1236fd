/*
 * Binds the fragment_sportsmanleagues screen layout: its ConstraintLayout root plus eight typed
 * child views for the toolbar, search, list, not-found text and error state. Either inflate
 * overload passes the inflated root to bind. bind resolves all eight children by id, in the order
 * the fields are declared, and only then calls the private constructor, so an instance always has
 * every field set. A layout missing any of them yields a NullPointerException naming that view
 * instead of a binding.
 */
package ooo.just.features.leagues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.leagues.R;

public final class FragmentSportsmanleaguesBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonSportsmanleaguesRetry;

  @NonNull
  public final EditText edittextSportsmanleaguesSearch;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupSportsmanleaguesError;

  @NonNull
  public final RecyclerView recyclerviewSportsmanleagues;

  @NonNull
  public final AppCompatTextView textviewSportsmanleaguesError;

  @NonNull
  public final TextView textviewSportsmanleaguesNotFound;

  @NonNull
  public final Toolbar toolbarSportsmanleagues;

  @NonNull
  public final View viewSportsmanleaguesErrorBackground;

  private FragmentSportsmanleaguesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonSportsmanleaguesRetry,
      @NonNull EditText edittextSportsmanleaguesSearch,
      @NonNull Group groupSportsmanleaguesError,
      @NonNull RecyclerView recyclerviewSportsmanleagues,
      @NonNull AppCompatTextView textviewSportsmanleaguesError,
      @NonNull TextView textviewSportsmanleaguesNotFound, @NonNull Toolbar toolbarSportsmanleagues,
      @NonNull View viewSportsmanleaguesErrorBackground) {
    this.rootView = rootView;
    this.buttonSportsmanleaguesRetry = buttonSportsmanleaguesRetry;
    this.edittextSportsmanleaguesSearch = edittextSportsmanleaguesSearch;
    this.groupSportsmanleaguesError = groupSportsmanleaguesError;
    this.recyclerviewSportsmanleagues = recyclerviewSportsmanleagues;
    this.textviewSportsmanleaguesError = textviewSportsmanleaguesError;
    this.textviewSportsmanleaguesNotFound = textviewSportsmanleaguesNotFound;
    this.toolbarSportsmanleagues = toolbarSportsmanleagues;
    this.viewSportsmanleaguesErrorBackground = viewSportsmanleaguesErrorBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportsmanleaguesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportsmanleaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater only borrows parent for layout params. With true,
    // inflate would return the parent rather than the layout root, and bind would search the wrong
    // view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sportsmanleagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportsmanleaguesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is updated before every lookup, so it always names the view being sought. For example, if
    // the search EditText is absent, the code never reaches the Group and the message names
    // edittext_sportsmanleagues_search.
    missingId: {
      id = R.id.button_sportsmanleagues_retry;
      // The lookup is generic, so the declared type drives an unchecked cast; a view of another
      // class under this id would fail here with ClassCastException.
      AppCompatButton buttonSportsmanleaguesRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonSportsmanleaguesRetry == null) {
        break missingId;
      }

      id = R.id.edittext_sportsmanleagues_search;
      EditText edittextSportsmanleaguesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSportsmanleaguesSearch == null) {
        break missingId;
      }

      id = R.id.group_sportsmanleagues_error;
      Group groupSportsmanleaguesError = ViewBindings.findChildViewById(rootView, id);
      if (groupSportsmanleaguesError == null) {
        break missingId;
      }

      id = R.id.recyclerview_sportsmanleagues;
      RecyclerView recyclerviewSportsmanleagues = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSportsmanleagues == null) {
        break missingId;
      }

      id = R.id.textview_sportsmanleagues_error;
      AppCompatTextView textviewSportsmanleaguesError = ViewBindings.findChildViewById(rootView, id);
      if (textviewSportsmanleaguesError == null) {
        break missingId;
      }

      id = R.id.textview_sportsmanleagues_not_found;
      TextView textviewSportsmanleaguesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewSportsmanleaguesNotFound == null) {
        break missingId;
      }

      id = R.id.toolbar_sportsmanleagues;
      Toolbar toolbarSportsmanleagues = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSportsmanleagues == null) {
        break missingId;
      }

      id = R.id.view_sportsmanleagues_error_background;
      View viewSportsmanleaguesErrorBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSportsmanleaguesErrorBackground == null) {
        break missingId;
      }

      // Only reached after all eight lookups returned non-null.
      return new FragmentSportsmanleaguesBinding((ConstraintLayout) rootView,
          buttonSportsmanleaguesRetry, edittextSportsmanleaguesSearch, groupSportsmanleaguesError,
          recyclerviewSportsmanleagues, textviewSportsmanleaguesError,
          textviewSportsmanleaguesNotFound, toolbarSportsmanleagues,
          viewSportsmanleaguesErrorBackground);
    }
    // The numeric id is turned into its full resource name so the message identifies the missing
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
