/*
 * Binds the views of the fragment_wow_career_other layout to typed fields: six FieldView rows, a
 * NestedScrollView, an error text view and the root ConstraintLayout. Both inflate overloads end
 * in bind, which checks each required child in a fixed order. bind builds the holder only when
 * every child is present and throws an exception naming the first missing one otherwise. The
 * frameLayout field is the root view itself, so it and getRoot return the same object.
 */
package ooo.just.features.justcareers.wowcareerother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.justcareers.wowcareerother.R;

public final class FragmentWowCareerOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewWowcareerotherCareerStartedAt;

  @NonNull
  public final FieldView fieldviewWowcareerotherNickname;

  @NonNull
  public final FieldView filedviewWowcareerotherFaction;

  @NonNull
  public final FieldView filedviewWowcareerotherServer;

  @NonNull
  public final FieldView filedviewWowcareerotherSpecializations;

  @NonNull
  public final FieldView filedviewWowcareerotherStatsLink;

  /**
   * Same instance as rootView. bind casts the root instead of searching for it, because
   * ViewBindings.findChildViewById looks only beneath the view it is given.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewWowcareerother;

  @NonNull
  public final AppCompatTextView textviewWowcareerotherError;

  private FragmentWowCareerOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewWowcareerotherCareerStartedAt,
      @NonNull FieldView fieldviewWowcareerotherNickname,
      @NonNull FieldView filedviewWowcareerotherFaction,
      @NonNull FieldView filedviewWowcareerotherServer,
      @NonNull FieldView filedviewWowcareerotherSpecializations,
      @NonNull FieldView filedviewWowcareerotherStatsLink,
      @NonNull ConstraintLayout frameLayout, @NonNull NestedScrollView scrollviewWowcareerother,
      @NonNull AppCompatTextView textviewWowcareerotherError) {
    this.rootView = rootView;
    this.fieldviewWowcareerotherCareerStartedAt = fieldviewWowcareerotherCareerStartedAt;
    this.fieldviewWowcareerotherNickname = fieldviewWowcareerotherNickname;
    this.filedviewWowcareerotherFaction = filedviewWowcareerotherFaction;
    this.filedviewWowcareerotherServer = filedviewWowcareerotherServer;
    this.filedviewWowcareerotherSpecializations = filedviewWowcareerotherSpecializations;
    this.filedviewWowcareerotherStatsLink = filedviewWowcareerotherStatsLink;
    this.frameLayout = frameLayout;
    this.scrollviewWowcareerother = scrollviewWowcareerother;
    this.textviewWowcareerotherError = textviewWowcareerotherError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached, with no container layout params.
   */
  @NonNull
  public static FragmentWowCareerOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWowCareerOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. With attachToParent true the root is added
    // afterwards, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wow_career_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWowCareerOtherBinding bind(@NonNull View rootView) {
    // Each lookup assigns its id here first, so on failure this value names the view that broke
    // the chain. For example, if only the error text view is absent, the seven earlier lookups
    // pass and id still holds textview_wowcareerother_error when the block is left.
    int id;
    missingId: {
      id = R.id.fieldview_wowcareerother_career_started_at;
      FieldView fieldviewWowcareerotherCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewWowcareerotherCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_wowcareerother_nickname;
      FieldView fieldviewWowcareerotherNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewWowcareerotherNickname == null) {
        break missingId;
      }

      id = R.id.filedview_wowcareerother_faction;
      FieldView filedviewWowcareerotherFaction = ViewBindings.findChildViewById(rootView, id);
      if (filedviewWowcareerotherFaction == null) {
        break missingId;
      }

      id = R.id.filedview_wowcareerother_server;
      FieldView filedviewWowcareerotherServer = ViewBindings.findChildViewById(rootView, id);
      if (filedviewWowcareerotherServer == null) {
        break missingId;
      }

      id = R.id.filedview_wowcareerother_specializations;
      FieldView filedviewWowcareerotherSpecializations = ViewBindings.findChildViewById(rootView, id);
      if (filedviewWowcareerotherSpecializations == null) {
        break missingId;
      }

      id = R.id.filedview_wowcareerother_stats_link;
      FieldView filedviewWowcareerotherStatsLink = ViewBindings.findChildViewById(rootView, id);
      if (filedviewWowcareerotherStatsLink == null) {
        break missingId;
      }

      // The root view itself carries the frameLayout id
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // The root cast just above records no id and has no null check. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      id = R.id.scrollview_wowcareerother;
      NestedScrollView scrollviewWowcareerother = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewWowcareerother == null) {
        break missingId;
      }

      id = R.id.textview_wowcareerother_error;
      AppCompatTextView textviewWowcareerotherError = ViewBindings.findChildViewById(rootView, id);
      if (textviewWowcareerotherError == null) {
        break missingId;
      }

      // Reached only after all eight child lookups returned a view. The root is passed twice: as
      // rootView and, through the cast, as frameLayout.
      return new FragmentWowCareerOtherBinding((ConstraintLayout) rootView,
          fieldviewWowcareerotherCareerStartedAt, fieldviewWowcareerotherNickname,
          filedviewWowcareerotherFaction, filedviewWowcareerotherServer,
          filedviewWowcareerotherSpecializations, filedviewWowcareerotherStatsLink, frameLayout,
          scrollviewWowcareerother, textviewWowcareerotherError);
    }
    // The message uses the last id assigned, which is that of the first view found missing.
    // getResourceName renders it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
