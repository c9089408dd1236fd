/*
 * Gives typed, non-null references to the views of the recipient-choosing screen: search field,
 * guideline, list, empty-contacts text and toolbar. inflate creates the tree from the fragment
 * layout and forwards its root to bind. bind takes the root itself as the coordinator layout and
 * finds the other five views by ID. It then builds the binding through the private constructor, or
 * throws naming the first ID it could not find.
 */
package ooo.just.features.chat.chooserecipient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.chat.chooserecipient.R;

/**
 * ViewBinding for fragment_chooserecipients.xml.
 *
 * <p>Provides type-safe access to the views of the layout.</p>
 */
public final class FragmentChooserecipientsBinding implements ViewBinding {

  /**
   * The same object as coordinatorlayoutChooserecipient, because bind passes the root cast for
   * both; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not found by ID: bind stores the root view here.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayoutChooserecipient;

  @NonNull
  public final EditText edittextChooserecipientSearch;

  @NonNull
  public final Guideline guidelineChooserecipientToolbar;

  @NonNull
  public final RecyclerView recyclerviewChooserecipient;

  @NonNull
  public final TextView textviewChooserecipientNoContacts;

  @NonNull
  public final Toolbar toolbarChooserecipient;

  /**
   * Private, so instances come only from bind after every looked-up view was non-null.
   */
  private FragmentChooserecipientsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorlayoutChooserecipient,
      @NonNull EditText edittextChooserecipientSearch,
      @NonNull Guideline guidelineChooserecipientToolbar,
      @NonNull RecyclerView recyclerviewChooserecipient,
      @NonNull TextView textviewChooserecipientNoContacts, @NonNull Toolbar toolbarChooserecipient) {
    this.rootView = rootView;
    this.coordinatorlayoutChooserecipient = coordinatorlayoutChooserecipient;
    this.edittextChooserecipientSearch = edittextChooserecipientSearch;
    this.guidelineChooserecipientToolbar = guidelineChooserecipientToolbar;
    this.recyclerviewChooserecipient = recyclerviewChooserecipient;
    this.textviewChooserecipientNoContacts = textviewChooserecipientNoContacts;
    this.toolbarChooserecipient = toolbarChooserecipient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooserecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflater builds no parent-based layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooserecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, which bind needs. The
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_chooserecipients, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooserecipientsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // A lookup that returns null breaks out of this labelled block past the return, with id still
    // set to the ID that failed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before any missing-view check.
      CoordinatorLayout coordinatorlayoutChooserecipient = (CoordinatorLayout) rootView;

      id = R.id.edittext_chooserecipient_search;
      EditText edittextChooserecipientSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextChooserecipientSearch == null) {
        break missingId;
      }

      id = R.id.guideline_chooserecipient_toolbar;
      Guideline guidelineChooserecipientToolbar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineChooserecipientToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerview_chooserecipient;
      RecyclerView recyclerviewChooserecipient = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewChooserecipient == null) {
        break missingId;
      }

      id = R.id.textview_chooserecipient_no_contacts;
      TextView textviewChooserecipientNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooserecipientNoContacts == null) {
        break missingId;
      }

      id = R.id.toolbar_chooserecipient;
      Toolbar toolbarChooserecipient = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChooserecipient == null) {
        break missingId;
      }

      // Reached only after all five ID lookups succeed, and the root appears twice in the
      // arguments.
      return new FragmentChooserecipientsBinding((CoordinatorLayout) rootView,
          coordinatorlayoutChooserecipient, edittextChooserecipientSearch,
          guidelineChooserecipientToolbar, recyclerviewChooserecipient,
          textviewChooserecipientNoContacts, toolbarChooserecipient);
    }
    // Converts the failing ID into a name of the form package:type/entry, for example one ending
    // in id/toolbar_chooserecipient, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
