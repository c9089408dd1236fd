/*
 * Wraps the fragment_just_contacts view tree, whose root is a CoordinatorLayout, in typed,
 * non-null fields for a search EditText, a TabLayout, a Toolbar and a ViewPager2. The inflate
 * overloads create the tree and delegate to bind. bind checks the four children in a fixed order
 * and builds the wrapper only when every one is present; otherwise it throws with the name of the
 * first one it could not find. Instances therefore never carry a null child.
 */
package ooo.just.features.justcontacts.databinding;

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

import ooo.just.features.justcontacts.R;

public final class FragmentJustContactsBinding implements ViewBinding {
  /**
   * Root of the tree. Unlike the sibling bindings, it is a CoordinatorLayout, and getRoot returns
   * that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText edittextJustcontactsSearch;

  @NonNull
  public final TabLayout tablayoutJustcontacts;

  @NonNull
  public final Toolbar toolbarJustcontacts;

  @NonNull
  public final ViewPager2 viewpagerJustcontacts;

  /**
   * Private; reached only from bind after every child has been null-checked.
   */
  private FragmentJustContactsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText edittextJustcontactsSearch, @NonNull TabLayout tablayoutJustcontacts,
      @NonNull Toolbar toolbarJustcontacts, @NonNull ViewPager2 viewpagerJustcontacts) {
    this.rootView = rootView;
    this.edittextJustcontactsSearch = edittextJustcontactsSearch;
    this.tablayoutJustcontacts = tablayoutJustcontacts;
    this.toolbarJustcontacts = toolbarJustcontacts;
    this.viewpagerJustcontacts = viewpagerJustcontacts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJustContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJustContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, so the result is the layout's root view
    // itself; a non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_just_contacts, parent, false);
    // Needs a non-null parent when true, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJustContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookup order is search field, tabs, toolbar, then pager. Any break exits here with id set to
    // the child that was not found.
    missingId: {
      id = R.id.edittext_justcontacts_search;
      EditText edittextJustcontactsSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextJustcontactsSearch == null) {
        break missingId;
      }

      id = R.id.tablayout_justcontacts;
      TabLayout tablayoutJustcontacts = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutJustcontacts == null) {
        break missingId;
      }

      id = R.id.toolbar_justcontacts;
      Toolbar toolbarJustcontacts = ViewBindings.findChildViewById(rootView, id);
      if (toolbarJustcontacts == null) {
        break missingId;
      }

      id = R.id.viewpager_justcontacts;
      ViewPager2 viewpagerJustcontacts = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerJustcontacts == null) {
        break missingId;
      }

      // Runs only when all four children exist. Casting requires the root to be a
      // CoordinatorLayout; any other root type throws ClassCastException.
      return new FragmentJustContactsBinding((CoordinatorLayout) rootView,
          edittextJustcontactsSearch, tablayoutJustcontacts, toolbarJustcontacts,
          viewpagerJustcontacts);
    }
    // For example, with the tab layout absent, id is R.id.tablayout_justcontacts and the message
    // ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
