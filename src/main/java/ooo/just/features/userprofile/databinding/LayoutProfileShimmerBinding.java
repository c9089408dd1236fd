/*
 * Binds the layout_profile_shimmer layout: a ShimmerFrameLayout root plus two constraint
 * guidelines, two placeholder views and nine text views, all resolved once by ID. inflate always
 * inflates detached and then optionally adds the root to parent before handing it to bind. bind
 * checks the thirteen children in field order, stopping at the first absent one and throwing a
 * NullPointerException that names it; only when all thirteen exist does it cast the root and
 * construct the binding.
 */
package ooo.just.features.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ooo.just.features.userprofile.R;

public final class LayoutProfileShimmerBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrower ShimmerFrameLayout type; the cast that fills
   * it happens only in bind.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Guidelines are ConstraintLayout helpers found by ID like any other child, so they are required
   * here too; removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineProfileEnd;

  @NonNull
  public final Guideline guidelineProfileStart;

  /**
   * Typed as a plain View, not an ImageView, so whatever widget class the layout uses under this
   * ID is accepted without a cast failure.
   */
  @NonNull
  public final View imageviewProfileAvatar;

  @NonNull
  public final View imageviewProfileCover;

  @NonNull
  public final TextView textviewProfileAlias;

  @NonNull
  public final TextView textviewProfileAliasLabel;

  @NonNull
  public final TextView textviewProfileDescription;

  @NonNull
  public final TextView textviewProfileDescriptionLabel;

  @NonNull
  public final TextView textviewProfileName;

  @NonNull
  public final TextView textviewProfileOnlineStatus;

  @NonNull
  public final TextView textviewProfilePhone;

  @NonNull
  public final TextView textviewProfilePhoneLabel;

  @NonNull
  public final TextView textviewProfileShortDescription;

  /**
   * Reachable only from bind, which passes views it has already null-checked, and the fields are
   * final, so every public field stays non-null for the binding's lifetime.
   */
  private LayoutProfileShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull Guideline guidelineProfileEnd, @NonNull Guideline guidelineProfileStart,
      @NonNull View imageviewProfileAvatar, @NonNull View imageviewProfileCover,
      @NonNull TextView textviewProfileAlias, @NonNull TextView textviewProfileAliasLabel,
      @NonNull TextView textviewProfileDescription,
      @NonNull TextView textviewProfileDescriptionLabel, @NonNull TextView textviewProfileName,
      @NonNull TextView textviewProfileOnlineStatus, @NonNull TextView textviewProfilePhone,
      @NonNull TextView textviewProfilePhoneLabel,
      @NonNull TextView textviewProfileShortDescription) {
    this.rootView = rootView;
    this.guidelineProfileEnd = guidelineProfileEnd;
    this.guidelineProfileStart = guidelineProfileStart;
    this.imageviewProfileAvatar = imageviewProfileAvatar;
    this.imageviewProfileCover = imageviewProfileCover;
    this.textviewProfileAlias = textviewProfileAlias;
    this.textviewProfileAliasLabel = textviewProfileAliasLabel;
    this.textviewProfileDescription = textviewProfileDescription;
    this.textviewProfileDescriptionLabel = textviewProfileDescriptionLabel;
    this.textviewProfileName = textviewProfileName;
    this.textviewProfileOnlineStatus = textviewProfileOnlineStatus;
    this.textviewProfilePhone = textviewProfilePhone;
    this.textviewProfilePhoneLabel = textviewProfilePhoneLabel;
    this.textviewProfileShortDescription = textviewProfileShortDescription;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attach, so the root's
    // layout_* attributes have no container to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself,
    // which bind needs to cast; attaching happens below only on request and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_profile_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileShimmerBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up, reported if that view is missing.
    int id;
    // Lookups run in a fixed order, each assigning id first; if, say, the avatar and phone views
    // are both absent, the guideline lookups pass, the break happens at
    // R.id.imageview_profile_avatar, and only that ID is reported.
    missingId: {
      id = R.id.guideline_profile_end;
      Guideline guidelineProfileEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileEnd == null) {
        break missingId;
      }

      id = R.id.guideline_profile_start;
      Guideline guidelineProfileStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProfileStart == null) {
        break missingId;
      }

      id = R.id.imageview_profile_avatar;
      View imageviewProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileAvatar == null) {
        break missingId;
      }

      id = R.id.imageview_profile_cover;
      View imageviewProfileCover = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileCover == null) {
        break missingId;
      }

      id = R.id.textview_profile_alias;
      TextView textviewProfileAlias = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileAlias == null) {
        break missingId;
      }

      id = R.id.textview_profile_alias_label;
      TextView textviewProfileAliasLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileAliasLabel == null) {
        break missingId;
      }

      id = R.id.textview_profile_description;
      TextView textviewProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileDescription == null) {
        break missingId;
      }

      id = R.id.textview_profile_description_label;
      TextView textviewProfileDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.textview_profile_name;
      TextView textviewProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileName == null) {
        break missingId;
      }

      id = R.id.textview_profile_online_status;
      TextView textviewProfileOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileOnlineStatus == null) {
        break missingId;
      }

      id = R.id.textview_profile_phone;
      TextView textviewProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfilePhone == null) {
        break missingId;
      }

      id = R.id.textview_profile_phone_label;
      TextView textviewProfilePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfilePhoneLabel == null) {
        break missingId;
      }

      id = R.id.textview_profile_short_description;
      TextView textviewProfileShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileShortDescription == null) {
        break missingId;
      }

      // The root cast runs last, after every child is found; a root of another type throws
      // ClassCastException here rather than the missing-ID error below.
      return new LayoutProfileShimmerBinding((ShimmerFrameLayout) rootView, guidelineProfileEnd,
          guidelineProfileStart, imageviewProfileAvatar, imageviewProfileCover,
          textviewProfileAlias, textviewProfileAliasLabel, textviewProfileDescription,
          textviewProfileDescriptionLabel, textviewProfileName, textviewProfileOnlineStatus,
          textviewProfilePhone, textviewProfilePhoneLabel, textviewProfileShortDescription);
    }
    // Reached only by a break, so id always holds the child ID whose lookup failed;
    // getResourceName renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
