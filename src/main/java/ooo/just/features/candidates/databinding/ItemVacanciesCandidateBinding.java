/*
 * Gives typed, non-null references to the eight child views of a candidate row that also shows a
 * message and a status. A static inflate call builds the tree and passes its root to bind. bind
 * looks up each child by ID and calls the private constructor only after every lookup has found a
 * view. Otherwise it throws with the name of the missing ID, so no binding ever holds a null view.
 */
package ooo.just.features.candidates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.AvatarView;
import ooo.just.features.candidates.R;

/**
 * ViewBinding for item_vacancies_candidate.xml.
 *
 * <p>Provides type-safe access to the views of the layout.</p>
 */
public final class ItemVacanciesCandidateBinding implements ViewBinding {

  /**
   * Private root, returned unchanged by getRoot and typed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarviewItemcandidateAvatar;

  /**
   * Typed as plain View rather than ImageView, so callers get only View methods here without a
   * cast.
   */
  @NonNull
  public final View imageviewItemDivider;

  @NonNull
  public final ImageView imageviewItemcandidateMoreOptions;

  @NonNull
  public final ImageView imageviewItemcandidateVerification;

  @NonNull
  public final TextView textviewItemcandidateDescription;

  @NonNull
  public final TextView textviewItemcandidateMessage;

  @NonNull
  public final TextView textviewItemcandidateName;

  @NonNull
  public final TextView textviewItemcandidateStatus;

  /**
   * Only bind calls this private constructor, and it does so after checking each view for null, so
   * the fields can be final and non-null.
   */
  private ItemVacanciesCandidateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarviewItemcandidateAvatar, @NonNull View imageviewItemDivider,
      @NonNull ImageView imageviewItemcandidateMoreOptions,
      @NonNull ImageView imageviewItemcandidateVerification,
      @NonNull TextView textviewItemcandidateDescription,
      @NonNull TextView textviewItemcandidateMessage, @NonNull TextView textviewItemcandidateName,
      @NonNull TextView textviewItemcandidateStatus) {
    this.rootView = rootView;
    this.avatarviewItemcandidateAvatar = avatarviewItemcandidateAvatar;
    this.imageviewItemDivider = imageviewItemDivider;
    this.imageviewItemcandidateMoreOptions = imageviewItemcandidateMoreOptions;
    this.imageviewItemcandidateVerification = imageviewItemcandidateVerification;
    this.textviewItemcandidateDescription = textviewItemcandidateDescription;
    this.textviewItemcandidateMessage = textviewItemcandidateMessage;
    this.textviewItemcandidateName = textviewItemcandidateName;
    this.textviewItemcandidateStatus = textviewItemcandidateStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVacanciesCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, leaving the root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVacanciesCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this layout's root and not the parent. The parent,
    // when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_vacancies_candidate, parent, false);
    if (attachToParent) {
      // Attaching by hand here means a true attachToParent needs a non-null parent, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVacanciesCandidateBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each null result uses break to leave the labelled block early, so id keeps the ID of the
    // failing lookup for the error message below.
    missingId: {
      id = R.id.avatarview_itemcandidate_avatar;
      AvatarView avatarviewItemcandidateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarviewItemcandidateAvatar == null) {
        break missingId;
      }
      // The ID is looked up as any View, so whatever view type the layout puts there is accepted.
      id = R.id.imageview_item_divider;
      View imageviewItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemDivider == null) {
        break missingId;
      }
      id = R.id.imageview_itemcandidate_more_options;
      ImageView imageviewItemcandidateMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcandidateMoreOptions == null) {
        break missingId;
      }
      id = R.id.imageview_itemcandidate_verification;
      ImageView imageviewItemcandidateVerification = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItemcandidateVerification == null) {
        break missingId;
      }
      id = R.id.textview_itemcandidate_description;
      TextView textviewItemcandidateDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcandidateDescription == null) {
        break missingId;
      }
      id = R.id.textview_itemcandidate_message;
      TextView textviewItemcandidateMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcandidateMessage == null) {
        break missingId;
      }
      id = R.id.textview_itemcandidate_name;
      TextView textviewItemcandidateName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcandidateName == null) {
        break missingId;
      }
      id = R.id.textview_itemcandidate_status;
      TextView textviewItemcandidateStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemcandidateStatus == null) {
        break missingId;
      }

      // Runs only when all eight lookups found a view; it still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemVacanciesCandidateBinding((ConstraintLayout) rootView,
          avatarviewItemcandidateAvatar, imageviewItemDivider, imageviewItemcandidateMoreOptions,
          imageviewItemcandidateVerification, textviewItemcandidateDescription,
          textviewItemcandidateMessage, textviewItemcandidateName, textviewItemcandidateStatus);
    }
    // Resolves the failing ID to its package:type/entry name, such as one ending in
    // id/textview_itemcandidate_status, so the exception names the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
