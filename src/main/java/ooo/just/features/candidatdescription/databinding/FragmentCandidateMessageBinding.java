/*
 * Binds the candidate-message layout, whose root is a LinearLayout, to typed references for its
 * description TextView and its Toolbar. Callers either use one of the two inflate methods, which
 * both end in bind, or pass a view inflated elsewhere straight to bind. bind looks up each child
 * by id and builds a binding only when every lookup succeeds, so a returned binding never holds a
 * null view.
 */
package ooo.just.features.candidatdescription.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.candidatdescription.R;

public final class FragmentCandidateMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewCandidateDescription;

  @NonNull
  public final Toolbar toolbarCandidateDescription;

  /**
   * Private so that bind is the only way to create an instance, which is what keeps every field
   * non-null.
   */
  private FragmentCandidateMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewCandidateDescription,
      @NonNull Toolbar toolbarCandidateDescription) {
    this.rootView = rootView;
    this.textviewCandidateDescription = textviewCandidateDescription;
    this.toolbarCandidateDescription = toolbarCandidateDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build the root's layout parameters;
    // attaching is done separately so that bind always gets the layout's own root, not the parent
    // that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_candidate_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateMessageBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.textview_candidate_description;
      TextView textviewCandidateDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidateDescription == null) {
        break missingId;
      }

      id = R.id.toolbar_candidate_description;
      Toolbar toolbarCandidateDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCandidateDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentCandidateMessageBinding((LinearLayout) rootView,
          textviewCandidateDescription, toolbarCandidateDescription);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns that
    // child's id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
