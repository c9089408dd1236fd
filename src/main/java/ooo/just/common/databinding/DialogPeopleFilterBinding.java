/*
 * Holds direct references to the views of the people filter dialog layout, so callers reach its
 * apply button, eight checkable options, labels and separators without repeated lookups. Either
 * inflate overload builds the layout and hands the new root to bind. Bind finds each required
 * child by id and builds the holder through the private constructor, and it can also be called on
 * a root inflated elsewhere. The object keeps only final references fixed at construction and no
 * state of its own, so the checked state of each option lives in the views themselves. A layout
 * lacking any of the 23 expected ids makes bind throw instead of returning a partial holder.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

public final class DialogPeopleFilterBinding implements ViewBinding {
  /**
   * The dialog's outermost view; bind casts the given root to LinearLayout, so a layout whose root
   * is another view class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDialogPeopleFilterApply;

  /**
   * The options are AppCompatCheckedTextView rather than CheckBox; their checked flag is read and
   * set on each view, and nothing in this class links one option to another.
   */
  @NonNull
  public final AppCompatCheckedTextView checkboxAllUsers;

  @NonNull
  public final AppCompatCheckedTextView checkboxAlphabetAscending;

  @NonNull
  public final AppCompatCheckedTextView checkboxAlphabetDescending;

  @NonNull
  public final AppCompatCheckedTextView checkboxClubManagers;

  @NonNull
  public final AppCompatCheckedTextView checkboxDateAscending;

  @NonNull
  public final AppCompatCheckedTextView checkboxDateDescending;

  @NonNull
  public final AppCompatCheckedTextView checkboxFans;

  @NonNull
  public final AppCompatCheckedTextView checkboxSportsmen;

  /**
   * Labels are held as TextView, so any TextView subclass placed under these ids binds, while a
   * view of an unrelated class does not.
   */
  @NonNull
  public final TextView textviewDialogPeopleFilterAlphabetAscending;

  @NonNull
  public final TextView textviewDialogPeopleFilterAlphabetDescending;

  @NonNull
  public final TextView textviewDialogPeopleFilterDateAscending;

  @NonNull
  public final TextView textviewDialogPeopleFilterDateDescending;

  @NonNull
  public final TextView textviewDialogPeopleFilterShow;

  @NonNull
  public final TextView textviewDialogPeopleFilterShowAllUsers;

  @NonNull
  public final TextView textviewDialogPeopleFilterShowClubManagers;

  @NonNull
  public final TextView textviewDialogPeopleFilterShowFans;

  @NonNull
  public final TextView textviewDialogPeopleFilterShowSportsmen;

  @NonNull
  public final TextView textviewDialogPeopleFilterSorting;

  @NonNull
  public final TextView textviewDialogPeopleFilterTitle;

  /**
   * These three are held as plain View, so any view class under their ids is accepted and only the
   * presence of the id is checked.
   */
  @NonNull
  public final View viewDialogPeopleFilterDrag;

  @NonNull
  public final View viewSeparatorAction;

  @NonNull
  public final View viewSeparatorTitle;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor itself only stores the references.
   */
  private DialogPeopleFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDialogPeopleFilterApply, @NonNull AppCompatCheckedTextView checkboxAllUsers,
      @NonNull AppCompatCheckedTextView checkboxAlphabetAscending,
      @NonNull AppCompatCheckedTextView checkboxAlphabetDescending,
      @NonNull AppCompatCheckedTextView checkboxClubManagers,
      @NonNull AppCompatCheckedTextView checkboxDateAscending,
      @NonNull AppCompatCheckedTextView checkboxDateDescending,
      @NonNull AppCompatCheckedTextView checkboxFans,
      @NonNull AppCompatCheckedTextView checkboxSportsmen,
      @NonNull TextView textviewDialogPeopleFilterAlphabetAscending,
      @NonNull TextView textviewDialogPeopleFilterAlphabetDescending,
      @NonNull TextView textviewDialogPeopleFilterDateAscending,
      @NonNull TextView textviewDialogPeopleFilterDateDescending,
      @NonNull TextView textviewDialogPeopleFilterShow,
      @NonNull TextView textviewDialogPeopleFilterShowAllUsers,
      @NonNull TextView textviewDialogPeopleFilterShowClubManagers,
      @NonNull TextView textviewDialogPeopleFilterShowFans,
      @NonNull TextView textviewDialogPeopleFilterShowSportsmen,
      @NonNull TextView textviewDialogPeopleFilterSorting,
      @NonNull TextView textviewDialogPeopleFilterTitle, @NonNull View viewDialogPeopleFilterDrag,
      @NonNull View viewSeparatorAction, @NonNull View viewSeparatorTitle) {
    this.rootView = rootView;
    this.buttonDialogPeopleFilterApply = buttonDialogPeopleFilterApply;
    this.checkboxAllUsers = checkboxAllUsers;
    this.checkboxAlphabetAscending = checkboxAlphabetAscending;
    this.checkboxAlphabetDescending = checkboxAlphabetDescending;
    this.checkboxClubManagers = checkboxClubManagers;
    this.checkboxDateAscending = checkboxDateAscending;
    this.checkboxDateDescending = checkboxDateDescending;
    this.checkboxFans = checkboxFans;
    this.checkboxSportsmen = checkboxSportsmen;
    this.textviewDialogPeopleFilterAlphabetAscending = textviewDialogPeopleFilterAlphabetAscending;
    this.textviewDialogPeopleFilterAlphabetDescending = textviewDialogPeopleFilterAlphabetDescending;
    this.textviewDialogPeopleFilterDateAscending = textviewDialogPeopleFilterDateAscending;
    this.textviewDialogPeopleFilterDateDescending = textviewDialogPeopleFilterDateDescending;
    this.textviewDialogPeopleFilterShow = textviewDialogPeopleFilterShow;
    this.textviewDialogPeopleFilterShowAllUsers = textviewDialogPeopleFilterShowAllUsers;
    this.textviewDialogPeopleFilterShowClubManagers = textviewDialogPeopleFilterShowClubManagers;
    this.textviewDialogPeopleFilterShowFans = textviewDialogPeopleFilterShowFans;
    this.textviewDialogPeopleFilterShowSportsmen = textviewDialogPeopleFilterShowSportsmen;
    this.textviewDialogPeopleFilterSorting = textviewDialogPeopleFilterSorting;
    this.textviewDialogPeopleFilterTitle = textviewDialogPeopleFilterTitle;
    this.viewDialogPeopleFilterDrag = viewDialogPeopleFilterDrag;
    this.viewSeparatorAction = viewSeparatorAction;
    this.viewSeparatorTitle = viewSeparatorTitle;
  }

  /**
   * Returns the same LinearLayout passed to bind, typed narrowly through a covariant return so
   * callers need no cast to use LinearLayout methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, for callers that add the returned root to a window or
   * container themselves.
   */
  @NonNull
  public static DialogPeopleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeopleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which is what
    // bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_people_filter, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id among the views under rootView, in field order, and builds the
   * holder only if all 23 are found. Example: with checkbox_fans absent, the button and the first
   * six checkboxes resolve, the seventh option check breaks out with id set to R.id.checkbox_fans,
   * and the exception message ends with that id's resource name.
   */
  @NonNull
  public static DialogPeopleFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the exception below.
    int id;
    missingId: {
      id = R.id.button_dialog_people_filter_apply;
      // The lookup is generic, so the result is cast to Button on assignment; a view of another
      // class under this id throws ClassCastException before the null check is reached.
      Button buttonDialogPeopleFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogPeopleFilterApply == null) {
        break missingId;
      }

      id = R.id.checkbox_all_users;
      AppCompatCheckedTextView checkboxAllUsers = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllUsers == null) {
        break missingId;
      }

      id = R.id.checkbox_alphabet_ascending;
      AppCompatCheckedTextView checkboxAlphabetAscending = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAlphabetAscending == null) {
        break missingId;
      }

      id = R.id.checkbox_alphabet_descending;
      AppCompatCheckedTextView checkboxAlphabetDescending = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAlphabetDescending == null) {
        break missingId;
      }

      id = R.id.checkbox_club_managers;
      AppCompatCheckedTextView checkboxClubManagers = ViewBindings.findChildViewById(rootView, id);
      if (checkboxClubManagers == null) {
        break missingId;
      }

      id = R.id.checkbox_date_ascending;
      AppCompatCheckedTextView checkboxDateAscending = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDateAscending == null) {
        break missingId;
      }

      id = R.id.checkbox_date_descending;
      AppCompatCheckedTextView checkboxDateDescending = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDateDescending == null) {
        break missingId;
      }

      id = R.id.checkbox_fans;
      AppCompatCheckedTextView checkboxFans = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFans == null) {
        break missingId;
      }

      id = R.id.checkbox_sportsmen;
      AppCompatCheckedTextView checkboxSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSportsmen == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_alphabet_ascending;
      TextView textviewDialogPeopleFilterAlphabetAscending = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterAlphabetAscending == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_alphabet_descending;
      TextView textviewDialogPeopleFilterAlphabetDescending = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterAlphabetDescending == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_date_ascending;
      TextView textviewDialogPeopleFilterDateAscending = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterDateAscending == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_date_descending;
      TextView textviewDialogPeopleFilterDateDescending = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterDateDescending == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_show;
      TextView textviewDialogPeopleFilterShow = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterShow == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_show_all_users;
      TextView textviewDialogPeopleFilterShowAllUsers = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterShowAllUsers == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_show_club_managers;
      TextView textviewDialogPeopleFilterShowClubManagers = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterShowClubManagers == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_show_fans;
      TextView textviewDialogPeopleFilterShowFans = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterShowFans == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_show_sportsmen;
      TextView textviewDialogPeopleFilterShowSportsmen = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterShowSportsmen == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_sorting;
      TextView textviewDialogPeopleFilterSorting = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterSorting == null) {
        break missingId;
      }

      id = R.id.textview_dialog_people_filter_title;
      TextView textviewDialogPeopleFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogPeopleFilterTitle == null) {
        break missingId;
      }

      // From here on the targets are plain View, so no cast can fail for these three ids; only
      // absence stops the binding.
      id = R.id.view_dialog_people_filter_drag;
      View viewDialogPeopleFilterDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogPeopleFilterDrag == null) {
        break missingId;
      }

      id = R.id.view_separator_action;
      View viewSeparatorAction = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAction == null) {
        break missingId;
      }

      id = R.id.view_separator_title;
      View viewSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the root of
      // dialog_people_filter is a LinearLayout.
      return new DialogPeopleFilterBinding((LinearLayout) rootView, buttonDialogPeopleFilterApply,
          checkboxAllUsers, checkboxAlphabetAscending, checkboxAlphabetDescending,
          checkboxClubManagers, checkboxDateAscending, checkboxDateDescending, checkboxFans,
          checkboxSportsmen, textviewDialogPeopleFilterAlphabetAscending,
          textviewDialogPeopleFilterAlphabetDescending, textviewDialogPeopleFilterDateAscending,
          textviewDialogPeopleFilterDateDescending, textviewDialogPeopleFilterShow,
          textviewDialogPeopleFilterShowAllUsers, textviewDialogPeopleFilterShowClubManagers,
          textviewDialogPeopleFilterShowFans, textviewDialogPeopleFilterShowSportsmen,
          textviewDialogPeopleFilterSorting, textviewDialogPeopleFilterTitle,
          viewDialogPeopleFilterDrag, viewSeparatorAction, viewSeparatorTitle);
    }
    // Runs only after a break, so id holds the single lookup that failed; getResourceName turns it
    // into a readable name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix plus that name forms the message, and throwing rather than returning means
    // no caller ever gets a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
