/*
 * Binds the views of the dialog_suggested_contacts_filter layout to typed fields, so callers reach
 * them without repeated lookups. Either inflate overload creates the view tree and hands its root
 * to bind. bind finds each of the twelve required children by id, in a fixed order, and passes
 * them with the root to the private constructor. The resulting object holds only final references
 * and keeps no state beyond the views it was built with. If any required child is missing, bind
 * throws a NullPointerException instead of returning a partly filled binding.
 */
package ooo.just.features.suggestedcontacts.databinding;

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

import ooo.just.features.suggestedcontacts.R;

public final class DialogSuggestedContactsFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts it to
   * LinearLayout, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDialogsuggestedcontactfilterApply;

  /**
   * As an AppCompatCheckedTextView this view carries its own checked state, which can be read or
   * set through this reference; the same holds for the three fields that follow.
   */
  @NonNull
  public final AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowInMyCity;

  @NonNull
  public final AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowInMyCountry;

  @NonNull
  public final AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowOnline;

  @NonNull
  public final AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowWithMyDiscipline;

  @NonNull
  public final TextView textviewDialogsuggestedcontactfilterShowInMyCity;

  @NonNull
  public final TextView textviewDialogsuggestedcontactfilterShowInMyCountry;

  @NonNull
  public final TextView textviewDialogsuggestedcontactfilterShowOnline;

  @NonNull
  public final TextView textviewDialogsuggestedcontactfilterShowWithMyDiscipline;

  @NonNull
  public final TextView textviewDialogsuggestedcontactfilterTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDialogsuggestedcontactfilterDrag;

  @NonNull
  public final View viewSeparatorTitle;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field is ever
   * null. It stores the references and does nothing else.
   */
  private DialogSuggestedContactsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDialogsuggestedcontactfilterApply,
      @NonNull AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowInMyCity,
      @NonNull AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowInMyCountry,
      @NonNull AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowOnline,
      @NonNull AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowWithMyDiscipline,
      @NonNull TextView textviewDialogsuggestedcontactfilterShowInMyCity,
      @NonNull TextView textviewDialogsuggestedcontactfilterShowInMyCountry,
      @NonNull TextView textviewDialogsuggestedcontactfilterShowOnline,
      @NonNull TextView textviewDialogsuggestedcontactfilterShowWithMyDiscipline,
      @NonNull TextView textviewDialogsuggestedcontactfilterTitle,
      @NonNull View viewDialogsuggestedcontactfilterDrag, @NonNull View viewSeparatorTitle) {
    this.rootView = rootView;
    this.buttonDialogsuggestedcontactfilterApply = buttonDialogsuggestedcontactfilterApply;
    this.checkboxDialogsuggestedcontactfilterShowInMyCity = checkboxDialogsuggestedcontactfilterShowInMyCity;
    this.checkboxDialogsuggestedcontactfilterShowInMyCountry = checkboxDialogsuggestedcontactfilterShowInMyCountry;
    this.checkboxDialogsuggestedcontactfilterShowOnline = checkboxDialogsuggestedcontactfilterShowOnline;
    this.checkboxDialogsuggestedcontactfilterShowWithMyDiscipline = checkboxDialogsuggestedcontactfilterShowWithMyDiscipline;
    this.textviewDialogsuggestedcontactfilterShowInMyCity = textviewDialogsuggestedcontactfilterShowInMyCity;
    this.textviewDialogsuggestedcontactfilterShowInMyCountry = textviewDialogsuggestedcontactfilterShowInMyCountry;
    this.textviewDialogsuggestedcontactfilterShowOnline = textviewDialogsuggestedcontactfilterShowOnline;
    this.textviewDialogsuggestedcontactfilterShowWithMyDiscipline = textviewDialogsuggestedcontactfilterShowWithMyDiscipline;
    this.textviewDialogsuggestedcontactfilterTitle = textviewDialogsuggestedcontactfilterTitle;
    this.viewDialogsuggestedcontactfilterDrag = viewDialogsuggestedcontactfilterDrag;
    this.viewSeparatorTitle = viewSeparatorTitle;
  }

  /**
   * Returns the same root that was passed to bind, narrowed to LinearLayout instead of the View
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not resolved against any
   * container and the root is not attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static DialogSuggestedContactsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuggestedContactsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the root's layout attributes are resolved against it, while
    // attachment is always false in this call. When attachToParent is true, the root is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_suggested_contacts_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root either way, so the same lookups happen whether or not the view was
    // attached.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, as long as that view is a
   * LinearLayout containing every id looked up below.
   */
  @NonNull
  public static DialogSuggestedContactsFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // Lookups follow the field declaration order. Only the first missing id is reported, and the
      // ids after it are never checked.
      id = R.id.button_dialogsuggestedcontactfilter_apply;
      Button buttonDialogsuggestedcontactfilterApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogsuggestedcontactfilterApply == null) {
        break missingId;
      }

      id = R.id.checkbox_dialogsuggestedcontactfilter_show_in_my_city;
      AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowInMyCity = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDialogsuggestedcontactfilterShowInMyCity == null) {
        break missingId;
      }

      id = R.id.checkbox_dialogsuggestedcontactfilter_show_in_my_country;
      AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowInMyCountry = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDialogsuggestedcontactfilterShowInMyCountry == null) {
        break missingId;
      }

      id = R.id.checkbox_dialogsuggestedcontactfilter_show_online;
      AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowOnline = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDialogsuggestedcontactfilterShowOnline == null) {
        break missingId;
      }

      id = R.id.checkbox_dialogsuggestedcontactfilter_show_with_my_discipline;
      AppCompatCheckedTextView checkboxDialogsuggestedcontactfilterShowWithMyDiscipline = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDialogsuggestedcontactfilterShowWithMyDiscipline == null) {
        break missingId;
      }

      id = R.id.textview_dialogsuggestedcontactfilter_show_in_my_city;
      TextView textviewDialogsuggestedcontactfilterShowInMyCity = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogsuggestedcontactfilterShowInMyCity == null) {
        break missingId;
      }

      id = R.id.textview_dialogsuggestedcontactfilter_show_in_my_country;
      TextView textviewDialogsuggestedcontactfilterShowInMyCountry = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogsuggestedcontactfilterShowInMyCountry == null) {
        break missingId;
      }

      id = R.id.textview_dialogsuggestedcontactfilter_show_online;
      TextView textviewDialogsuggestedcontactfilterShowOnline = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogsuggestedcontactfilterShowOnline == null) {
        break missingId;
      }

      id = R.id.textview_dialogsuggestedcontactfilter_show_with_my_discipline;
      TextView textviewDialogsuggestedcontactfilterShowWithMyDiscipline = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogsuggestedcontactfilterShowWithMyDiscipline == null) {
        break missingId;
      }

      // Example: if only the title view is absent, the nine lookups above succeed, and id still
      // holds R.id.textview_dialogsuggestedcontactfilter_title when the break leaves the block.
      id = R.id.textview_dialogsuggestedcontactfilter_title;
      TextView textviewDialogsuggestedcontactfilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewDialogsuggestedcontactfilterTitle == null) {
        break missingId;
      }

      id = R.id.view_dialogsuggestedcontactfilter_drag;
      View viewDialogsuggestedcontactfilterDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogsuggestedcontactfilterDrag == null) {
        break missingId;
      }

      id = R.id.view_separator_title;
      View viewSeparatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every argument satisfies its
      // @NonNull parameter.
      return new DialogSuggestedContactsFilterBinding((LinearLayout) rootView,
          buttonDialogsuggestedcontactfilterApply, checkboxDialogsuggestedcontactfilterShowInMyCity,
          checkboxDialogsuggestedcontactfilterShowInMyCountry,
          checkboxDialogsuggestedcontactfilterShowOnline,
          checkboxDialogsuggestedcontactfilterShowWithMyDiscipline,
          textviewDialogsuggestedcontactfilterShowInMyCity,
          textviewDialogsuggestedcontactfilterShowInMyCountry,
          textviewDialogsuggestedcontactfilterShowOnline,
          textviewDialogsuggestedcontactfilterShowWithMyDiscipline,
          textviewDialogsuggestedcontactfilterTitle, viewDialogsuggestedcontactfilterDrag,
          viewSeparatorTitle);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view. Nothing is returned, so a binding is never
    // built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
