/*
 * Wraps the outgoing requests screen layout in an object that exposes its seven child views as
 * typed final fields. inflate creates the view tree and hands it to bind. bind looks up each child
 * by ID in a fixed order and either builds the binding or throws, naming the first ID it could not
 * find. The fields are set once in the private constructor, so a binding keeps pointing at the
 * same views for its whole life. getRoot returns the ConstraintLayout that holds them all.
 */
package ooo.just.features.outgoingrequests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.outgoingrequests.R;

public final class FragmentOutgoingrequestsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText edittextOutgoingrequestsSearch;

  public final Group groupOutgoingrequestsLoading;

  public final ProgressBar progressbarOutgoingrequests;

  public final RecyclerView recyclerviewOutgoingrequests;

  public final AppCompatTextView textviewOutgoingrequestsEmpty;

  public final Toolbar toolbarOutgoingrequests;

  public final View viewOutgoingrequestsSemitransparent;

  private FragmentOutgoingrequestsBinding(ConstraintLayout rootView,
      EditText edittextOutgoingrequestsSearch, Group groupOutgoingrequestsLoading,
      ProgressBar progressbarOutgoingrequests, RecyclerView recyclerviewOutgoingrequests,
      AppCompatTextView textviewOutgoingrequestsEmpty, Toolbar toolbarOutgoingrequests,
      View viewOutgoingrequestsSemitransparent) {
    this.rootView = rootView;
    this.edittextOutgoingrequestsSearch = edittextOutgoingrequestsSearch;
    this.groupOutgoingrequestsLoading = groupOutgoingrequestsLoading;
    this.progressbarOutgoingrequests = progressbarOutgoingrequests;
    this.recyclerviewOutgoingrequests = recyclerviewOutgoingrequests;
    this.textviewOutgoingrequestsEmpty = textviewOutgoingrequestsEmpty;
    this.toolbarOutgoingrequests = toolbarOutgoingrequests;
    this.viewOutgoingrequestsSemitransparent = viewOutgoingrequestsSemitransparent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOutgoingrequestsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  public static FragmentOutgoingrequestsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The view is added by hand
    // below, and only when asked; attachToParent true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_outgoingrequests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same lookups as an existing one, so a layout
    // lacking any of the seven IDs fails here too.
    return bind(root);
  }

  public static FragmentOutgoingrequestsBinding bind(View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step stores its ID before the lookup, so after a break the variable names the view that
    // was missing. If both the search field and the toolbar were absent, only the search field's
    // ID is reported, because it is checked first.
    missingId: {
      id = R.id.edittext_outgoingrequests_search;
      EditText edittextOutgoingrequestsSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextOutgoingrequestsSearch == null) {
        break missingId;
      }

      id = R.id.group_outgoingrequests_loading;
      Group groupOutgoingrequestsLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupOutgoingrequestsLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_outgoingrequests;
      ProgressBar progressbarOutgoingrequests = ViewBindings.findChildViewById(rootView, id);
      if (progressbarOutgoingrequests == null) {
        break missingId;
      }

      id = R.id.recyclerview_outgoingrequests;
      RecyclerView recyclerviewOutgoingrequests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewOutgoingrequests == null) {
        break missingId;
      }

      id = R.id.textview_outgoingrequests_empty;
      AppCompatTextView textviewOutgoingrequestsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textviewOutgoingrequestsEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar_outgoingrequests;
      Toolbar toolbarOutgoingrequests = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutgoingrequests == null) {
        break missingId;
      }

      id = R.id.view_outgoingrequests_semitransparent;
      View viewOutgoingrequestsSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewOutgoingrequestsSemitransparent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root of another view type.
      return new FragmentOutgoingrequestsBinding((ConstraintLayout) rootView,
          edittextOutgoingrequestsSearch, groupOutgoingrequestsLoading, progressbarOutgoingrequests,
          recyclerviewOutgoingrequests, textviewOutgoingrequestsEmpty, toolbarOutgoingrequests,
          viewOutgoingrequestsSemitransparent);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
