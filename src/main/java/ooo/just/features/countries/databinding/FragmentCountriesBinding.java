/*
 * Wraps the inflated fragment_countries layout so callers get typed references to its retry
 * button, search field, error group, list, two text views and toolbar instead of looking each up
 * by id. Both inflate overloads funnel into bind, which resolves every child before calling the
 * private constructor, so a built binding holds all seven views. A layout lacking any of them
 * fails at bind time with a NullPointerException naming the missing id, not later when the field
 * is used.
 */
package ooo.just.features.countries.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.countries.R;

public final class FragmentCountriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCountriesRetry;

  @NonNull
  public final EditText edittextCountriesSearch;

  @NonNull
  public final Group groupCountriesError;

  @NonNull
  public final RecyclerView recyclerviewCountries;

  @NonNull
  public final TextView textviewCountriesError;

  @NonNull
  public final TextView textviewCountriesNotFound;

  @NonNull
  public final Toolbar toolbarCountries;

  private FragmentCountriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCountriesRetry, @NonNull EditText edittextCountriesSearch,
      @NonNull Group groupCountriesError, @NonNull RecyclerView recyclerviewCountries,
      @NonNull TextView textviewCountriesError, @NonNull TextView textviewCountriesNotFound,
      @NonNull Toolbar toolbarCountries) {
    this.rootView = rootView;
    this.buttonCountriesRetry = buttonCountriesRetry;
    this.edittextCountriesSearch = edittextCountriesSearch;
    this.groupCountriesError = groupCountriesError;
    this.recyclerviewCountries = recyclerviewCountries;
    this.textviewCountriesError = textviewCountriesError;
    this.textviewCountriesNotFound = textviewCountriesNotFound;
    this.toolbarCountries = toolbarCountries;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are dropped; the three-argument overload
    // with a real parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs; the parent still supplies layout params, and attaching is done by addView,
    // so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountriesBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves the block with id still set to the failed lookup; for example, if the
    // search field is absent, id holds R.id.edittext_countries_search, the return is skipped and
    // the message names that entry.
    missingId: {
      id = R.id.button_countries_retry;
      Button buttonCountriesRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountriesRetry == null) {
        break missingId;
      }

      id = R.id.edittext_countries_search;
      EditText edittextCountriesSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextCountriesSearch == null) {
        break missingId;
      }

      id = R.id.group_countries_error;
      Group groupCountriesError = ViewBindings.findChildViewById(rootView, id);
      if (groupCountriesError == null) {
        break missingId;
      }

      id = R.id.recyclerview_countries;
      RecyclerView recyclerviewCountries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewCountries == null) {
        break missingId;
      }

      id = R.id.textview_countries_error;
      TextView textviewCountriesError = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountriesError == null) {
        break missingId;
      }

      id = R.id.textview_countries_not_found;
      TextView textviewCountriesNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textviewCountriesNotFound == null) {
        break missingId;
      }

      id = R.id.toolbar_countries;
      Toolbar toolbarCountries = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCountries == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentCountriesBinding((ConstraintLayout) rootView, buttonCountriesRetry,
          edittextCountriesSearch, groupCountriesError, recyclerviewCountries,
          textviewCountriesError, textviewCountriesNotFound, toolbarCountries);
    }
    // getResourceName turns the numeric id into its full package, type and entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
