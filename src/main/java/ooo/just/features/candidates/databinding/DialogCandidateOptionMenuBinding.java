/*
 * Binds the candidate option-menu dialog layout, rooted at a LinearLayout, to typed fields for one
 * AvatarView, four TextViews and two plain Views. Both inflate overloads build the view tree and
 * hand its root to bind, which can also wrap a view inflated elsewhere. bind resolves the seven
 * children in a fixed order and stops at the first one absent, throwing with that child's resource
 * name. Only when all seven resolve does it call the private constructor, so fields of a returned
 * binding are never null.
 */
package ooo.just.features.candidates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.candidates.R;

public final class DialogCandidateOptionMenuBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which narrows the ViewBinding return type to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarviewCandidateoptionmenuAvatar;

  @NonNull
  public final TextView textviewCandidateoptionmenuAddToMembers;

  @NonNull
  public final TextView textviewCandidateoptionmenuBlockUser;

  @NonNull
  public final TextView textviewCandidateoptionmenuRemove;

  @NonNull
  public final TextView textviewCandidateoptionmenuTitle;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewCandidateoptionmenuDrag;

  @NonNull
  public final View viewCandidateoptionmenuTitleSeparator;

  /**
   * Private so that every instance comes from bind, after each of the seven views has been found.
   */
  private DialogCandidateOptionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarviewCandidateoptionmenuAvatar,
      @NonNull TextView textviewCandidateoptionmenuAddToMembers,
      @NonNull TextView textviewCandidateoptionmenuBlockUser,
      @NonNull TextView textviewCandidateoptionmenuRemove,
      @NonNull TextView textviewCandidateoptionmenuTitle, @NonNull View viewCandidateoptionmenuDrag,
      @NonNull View viewCandidateoptionmenuTitleSeparator) {
    this.rootView = rootView;
    this.avatarviewCandidateoptionmenuAvatar = avatarviewCandidateoptionmenuAvatar;
    this.textviewCandidateoptionmenuAddToMembers = textviewCandidateoptionmenuAddToMembers;
    this.textviewCandidateoptionmenuBlockUser = textviewCandidateoptionmenuBlockUser;
    this.textviewCandidateoptionmenuRemove = textviewCandidateoptionmenuRemove;
    this.textviewCandidateoptionmenuTitle = textviewCandidateoptionmenuTitle;
    this.viewCandidateoptionmenuDrag = viewCandidateoptionmenuDrag;
    this.viewCandidateoptionmenuTitleSeparator = viewCandidateoptionmenuTitleSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCandidateOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout parameters from,
    // and the root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCandidateOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's root; attaching, when
    // asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.dialog_candidate_option_menu, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCandidateOptionMenuBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.avatarview_candidateoptionmenu_avatar;
      // A null result here, or at any later lookup, breaks out of the block with id naming that
      // child.
      AvatarView avatarviewCandidateoptionmenuAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewCandidateoptionmenuAvatar == null) {
        break missingId;
      }

      // Example: if the avatar resolves but this text view does not, the break leaves id equal to
      // R.id.textview_candidateoptionmenu_add_to_members, the remaining five lookups are skipped,
      // and the exception names that id.
      id = R.id.textview_candidateoptionmenu_add_to_members;
      TextView textviewCandidateoptionmenuAddToMembers = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidateoptionmenuAddToMembers == null) {
        break missingId;
      }

      id = R.id.textview_candidateoptionmenu_block_user;
      TextView textviewCandidateoptionmenuBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidateoptionmenuBlockUser == null) {
        break missingId;
      }

      id = R.id.textview_candidateoptionmenu_remove;
      TextView textviewCandidateoptionmenuRemove = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidateoptionmenuRemove == null) {
        break missingId;
      }

      id = R.id.textview_candidateoptionmenu_title;
      TextView textviewCandidateoptionmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewCandidateoptionmenuTitle == null) {
        break missingId;
      }

      id = R.id.view_candidateoptionmenu_drag;
      View viewCandidateoptionmenuDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewCandidateoptionmenuDrag == null) {
        break missingId;
      }

      id = R.id.view_candidateoptionmenu_title_separator;
      View viewCandidateoptionmenuTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewCandidateoptionmenuTitleSeparator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogCandidateOptionMenuBinding((LinearLayout) rootView,
          avatarviewCandidateoptionmenuAvatar, textviewCandidateoptionmenuAddToMembers,
          textviewCandidateoptionmenuBlockUser, textviewCandidateoptionmenuRemove,
          textviewCandidateoptionmenuTitle, viewCandidateoptionmenuDrag,
          viewCandidateoptionmenuTitleSeparator);
    }
    // id holds the id assigned just before the failed lookup, so the message names exactly the
    // first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
