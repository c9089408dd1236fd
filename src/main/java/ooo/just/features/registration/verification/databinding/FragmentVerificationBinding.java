/*
 * Binds the views of the fragment_verification layout to final typed fields. Both inflate
 * overloads inflate that layout and hand its root to bind. Bind resolves eleven required children
 * by id, one after another, and only then calls the private constructor. A failed lookup ends bind
 * early with a NullPointerException that names the missing id. A root that is not a
 * ConstraintLayout fails at the cast.
 */
package ooo.just.features.registration.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.registration.verification.R;

public final class FragmentVerificationBinding implements ViewBinding {
  /**
   * The inflated or supplied root, cast to ConstraintLayout in bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonVerificationDescription;

  @NonNull
  public final TextView buttonVerificationTitle;

  /**
   * Looked up from group_verification_loading; even though a Group only groups other views, bind
   * treats its absence as fatal.
   */
  @NonNull
  public final Group groupVerificationLoading;

  @NonNull
  public final ProgressBar progressbarVerification;

  /**
   * The Google and VK text views come in label and action pairs, each with its own required id,
   * looked up one after another in bind.
   */
  @NonNull
  public final TextView textviewVerificationGoogle;

  @NonNull
  public final TextView textviewVerificationGoogleAction;

  @NonNull
  public final TextView textviewVerificationVk;

  @NonNull
  public final TextView textviewVerificationVkAction;

  @NonNull
  public final Toolbar toolbarVerification;

  @NonNull
  public final View viewVerificationDescriptionSeparator;

  @NonNull
  public final View viewVerificationSemitransparent;

  /**
   * Only bind calls this, so each reference reaching it has passed a null check.
   */
  private FragmentVerificationBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView buttonVerificationDescription,
                                      @NonNull TextView buttonVerificationTitle,
                                      @NonNull Group groupVerificationLoading,
                                      @NonNull ProgressBar progressbarVerification,
                                      @NonNull TextView textviewVerificationGoogle,
                                      @NonNull TextView textviewVerificationGoogleAction,
                                      @NonNull TextView textviewVerificationVk,
                                      @NonNull TextView textviewVerificationVkAction,
                                      @NonNull Toolbar toolbarVerification,
                                      @NonNull View viewVerificationDescriptionSeparator,
                                      @NonNull View viewVerificationSemitransparent) {
    this.rootView = rootView;
    this.buttonVerificationDescription = buttonVerificationDescription;
    this.buttonVerificationTitle = buttonVerificationTitle;
    this.groupVerificationLoading = groupVerificationLoading;
    this.progressbarVerification = progressbarVerification;
    this.textviewVerificationGoogle = textviewVerificationGoogle;
    this.textviewVerificationGoogleAction = textviewVerificationGoogleAction;
    this.textviewVerificationVk = textviewVerificationVk;
    this.textviewVerificationVkAction = textviewVerificationVkAction;
    this.toolbarVerification = toolbarVerification;
    this.viewVerificationDescriptionSeparator = viewVerificationDescriptionSeparator;
    this.viewVerificationSemitransparent = viewVerificationSemitransparent;
  }

  /**
   * Narrowed return type lets callers use the root as a ConstraintLayout directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the resulting root has no container layout
   * parameters.
   */
  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. That way inflate returns the layout's own root for bind, while
    // parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw after the block can report exactly which id failed.
    int id;
    // Any break leaves this block, skipping the constructor call and landing on the exception code
    // that follows.
    missingId: {
      id = R.id.button_verification_description;
      // A null result means no child of rootView carries this id.
      TextView buttonVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerificationDescription == null) {
        break missingId;
      }

      id = R.id.button_verification_title;
      TextView buttonVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerificationTitle == null) {
        break missingId;
      }

      id = R.id.group_verification_loading;
      Group groupVerificationLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupVerificationLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_verification;
      ProgressBar progressbarVerification = ViewBindings.findChildViewById(rootView, id);
      if (progressbarVerification == null) {
        break missingId;
      }

      id = R.id.textview_verification_google;
      TextView textviewVerificationGoogle = ViewBindings.findChildViewById(rootView, id);
      if (textviewVerificationGoogle == null) {
        break missingId;
      }

      id = R.id.textview_verification_google_action;
      TextView textviewVerificationGoogleAction = ViewBindings.findChildViewById(rootView, id);
      if (textviewVerificationGoogleAction == null) {
        break missingId;
      }

      id = R.id.textview_verification_vk;
      TextView textviewVerificationVk = ViewBindings.findChildViewById(rootView, id);
      if (textviewVerificationVk == null) {
        break missingId;
      }

      id = R.id.textview_verification_vk_action;
      TextView textviewVerificationVkAction = ViewBindings.findChildViewById(rootView, id);
      if (textviewVerificationVkAction == null) {
        break missingId;
      }

      id = R.id.toolbar_verification;
      Toolbar toolbarVerification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVerification == null) {
        break missingId;
      }

      id = R.id.view_verification_description_separator;
      View viewVerificationDescriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewVerificationDescriptionSeparator == null) {
        break missingId;
      }

      id = R.id.view_verification_semitransparent;
      View viewVerificationSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewVerificationSemitransparent == null) {
        break missingId;
      }

      // Only reached after all eleven views were found; a root of another type makes this cast
      // throw ClassCastException instead.
      return new FragmentVerificationBinding((ConstraintLayout) rootView,
              buttonVerificationDescription, buttonVerificationTitle, groupVerificationLoading,
              progressbarVerification, textviewVerificationGoogle, textviewVerificationGoogleAction,
              textviewVerificationVk, textviewVerificationVkAction, toolbarVerification,
              viewVerificationDescriptionSeparator, viewVerificationSemitransparent);
    }
    // Example: with textview_verification_vk absent, the six lookups before it succeed and id
    // equals R.id.textview_verification_vk. getResourceName turns it into its package:type/entry
    // name for the message. Later lookups never run, so a second missing view would go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
