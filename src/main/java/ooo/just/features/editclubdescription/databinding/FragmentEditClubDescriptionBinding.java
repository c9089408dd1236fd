/*
 * Binds the fragment_edit_club_description layout to seven views: an edit field inside a scroll
 * view, a loading group with a progress bar, a length label, a toolbar and an untyped overlay
 * view. inflate creates the tree from that layout and passes its root to bind. bind finds each
 * view by id and returns a binding only when all seven exist; otherwise it throws, naming the
 * first missing id. The binding keeps only final references set once in a private constructor, and
 * a caller can also use bind on a tree it inflated itself.
 */
package ooo.just.features.editclubdescription.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.editclubdescription.R;

public final class FragmentEditClubDescriptionBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. A root of another class fails at that
   * cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editClubDescriptionEditText;

  @NonNull
  public final Group groupEditClubDescriptionLoading;

  @NonNull
  public final ProgressBar progressbarEditClubDescription;

  @NonNull
  public final ScrollView scrollEditClubDescriptionEditText;

  @NonNull
  public final TextView textviewEditClubDescriptionLength;

  @NonNull
  public final Toolbar toolbarEditClubDescription;

  /**
   * Declared as plain View, so whatever view class sits at this id satisfies the lookup. The other
   * six fields each require their declared class.
   */
  @NonNull
  public final View viewEditClubDescriptionSemitransparent;

  /**
   * Only bind calls this, after each of the seven lookups has returned a view, so none of the
   * fields is null.
   */
  private FragmentEditClubDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editClubDescriptionEditText,
      @NonNull Group groupEditClubDescriptionLoading,
      @NonNull ProgressBar progressbarEditClubDescription,
      @NonNull ScrollView scrollEditClubDescriptionEditText,
      @NonNull TextView textviewEditClubDescriptionLength,
      @NonNull Toolbar toolbarEditClubDescription,
      @NonNull View viewEditClubDescriptionSemitransparent) {
    this.rootView = rootView;
    this.editClubDescriptionEditText = editClubDescriptionEditText;
    this.groupEditClubDescriptionLoading = groupEditClubDescriptionLoading;
    this.progressbarEditClubDescription = progressbarEditClubDescription;
    this.scrollEditClubDescriptionEditText = scrollEditClubDescriptionEditText;
    this.textviewEditClubDescriptionLength = textviewEditClubDescriptionLength;
    this.toolbarEditClubDescription = toolbarEditClubDescription;
    this.viewEditClubDescriptionSemitransparent = viewEditClubDescriptionSemitransparent;
  }

  /**
   * Overrides ViewBinding's View-typed getRoot with the narrower ConstraintLayout type, returning
   * the object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout params
   * are not resolved against any container.
   */
  @NonNull
  public static FragmentEditClubDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added to it with addView.
   */
  @NonNull
  public static FragmentEditClubDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the layout's own root. The parent, if any,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_edit_club_description, parent, false);
    if (attachToParent) {
      // The view is attached manually after inflation, so bind still receives the layout root
      // rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditClubDescriptionBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block, and its id is reported below.
    int id;
    // Every lookup first stores its id, so after a break the id names the view that failed. For
    // example, with only the length label absent, the first four lookups succeed and id is
    // R.id.textview_edit_club_description_length.
    missingId: {
      id = R.id.edit_club_description_edit_text;
      EditText editClubDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (editClubDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.group_edit_club_description_loading;
      Group groupEditClubDescriptionLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupEditClubDescriptionLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_edit_club_description;
      ProgressBar progressbarEditClubDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressbarEditClubDescription == null) {
        break missingId;
      }

      id = R.id.scroll_edit_club_description_edit_text;
      // findChildViewById is generic, so a view of the wrong class at this id fails with a
      // ClassCastException on assignment rather than returning null.
      ScrollView scrollEditClubDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (scrollEditClubDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.textview_edit_club_description_length;
      TextView textviewEditClubDescriptionLength = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditClubDescriptionLength == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_club_description;
      Toolbar toolbarEditClubDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditClubDescription == null) {
        break missingId;
      }

      id = R.id.view_edit_club_description_semitransparent;
      View viewEditClubDescriptionSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewEditClubDescriptionSemitransparent == null) {
        break missingId;
      }

      // Reached only once all seven views are found.
      return new FragmentEditClubDescriptionBinding((ConstraintLayout) rootView,
          editClubDescriptionEditText, groupEditClubDescriptionLoading,
          progressbarEditClubDescription, scrollEditClubDescriptionEditText,
          textviewEditClubDescriptionLength, toolbarEditClubDescription,
          viewEditClubDescriptionSemitransparent);
    }
    // getResourceName maps the failed id to its resource name. An id unknown to these resources
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the id's name makes a layout without a required view fail
    // when bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
