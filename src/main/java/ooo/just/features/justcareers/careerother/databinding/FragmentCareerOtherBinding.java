/*
 * Binds the 23 required views of the fragment_career_other layout, all below a ConstraintLayout
 * root, to typed public fields. Callers either inflate the layout, which then hands the root to
 * bind, or call bind on a view they already hold. bind looks up each id in a fixed order, stops at
 * the first one it cannot find and throws with that id's resource name, and otherwise passes every
 * view to the private constructor. Once built, the binding holds only final references into the
 * view tree it was given and keeps no other state.
 */
package ooo.just.features.justcareers.careerother.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.platform.ui.FieldView;
import ooo.just.features.justcareers.careerother.R;

public final class FragmentCareerOtherBinding implements ViewBinding {
  /**
   * The view given to bind, kept as the ConstraintLayout that getRoot returns; every other field
   * is a view found below it.
   */
  private final ConstraintLayout rootView;

  /**
   * The thirteen FieldView fields, filedviewCareerotherServer included, use the shared platform
   * FieldView type. Like every field here they are non-null, because bind builds the object only
   * after each lookup has succeeded.
   */
  public final FieldView fieldviewCareerotherAchievements;

  public final FieldView fieldviewCareerotherCareerStartedAt;

  public final FieldView fieldviewCareerotherGoals;

  public final FieldView fieldviewCareerotherHeight;

  public final FieldView fieldviewCareerotherJobStatus;

  public final FieldView fieldviewCareerotherMatchesPlayed;

  public final FieldView fieldviewCareerotherMinutesOnField;

  public final FieldView fieldviewCareerotherNickname;

  public final FieldView fieldviewCareerotherPasses;

  public final FieldView fieldviewCareerotherTournamentExperience;

  public final FieldView fieldviewCareerotherWageFrom;

  public final FieldView fieldviewCareerotherWeight;

  public final FieldView filedviewCareerotherServer;

  /**
   * Declared as NestedScrollView, so the view carrying scrollview_careerother must be that class
   * or a subclass, or bind fails when it assigns the result.
   */
  public final NestedScrollView scrollviewCareerother;

  /**
   * Seven AppCompatTextView fields follow; a view of an unrelated class under one of these ids
   * would not match the declared type and bind would fail.
   */
  public final AppCompatTextView textviewCareerotherAwayTournamentExperience;

  public final AppCompatTextView textviewCareerotherAwayTournaments;

  public final AppCompatTextView textviewCareerotherBootcampExperience;

  public final AppCompatTextView textviewCareerotherCaptainExperience;

  public final AppCompatTextView textviewCareerotherCoachExperience;

  public final AppCompatTextView textviewCareerotherRelocation;

  public final AppCompatTextView textviewCareerotherTrainingInBootcamp;

  /**
   * The two LinearLayout fields, like the others, require the view with the matching id to be a
   * LinearLayout instance for bind to succeed.
   */
  public final LinearLayout viewCareerotherAdditionalSkillsTitle;

  public final LinearLayout viewCareerotherReadyToTitle;

  /**
   * Private, and bind is its only caller. The argument order must match this parameter list
   * exactly: many neighbouring parameters share a type, so swapping two of them would still
   * compile but would wire views to the wrong fields.
   */
  private FragmentCareerOtherBinding(
      ConstraintLayout rootView,
      FieldView fieldviewCareerotherAchievements,
      FieldView fieldviewCareerotherCareerStartedAt,
      FieldView fieldviewCareerotherGoals,
      FieldView fieldviewCareerotherHeight,
      FieldView fieldviewCareerotherJobStatus,
      FieldView fieldviewCareerotherMatchesPlayed,
      FieldView fieldviewCareerotherMinutesOnField,
      FieldView fieldviewCareerotherNickname,
      FieldView fieldviewCareerotherPasses,
      FieldView fieldviewCareerotherTournamentExperience,
      FieldView fieldviewCareerotherWageFrom,
      FieldView fieldviewCareerotherWeight,
      FieldView filedviewCareerotherServer,
      NestedScrollView scrollviewCareerother,
      AppCompatTextView textviewCareerotherAwayTournamentExperience,
      AppCompatTextView textviewCareerotherAwayTournaments,
      AppCompatTextView textviewCareerotherBootcampExperience,
      AppCompatTextView textviewCareerotherCaptainExperience,
      AppCompatTextView textviewCareerotherCoachExperience,
      AppCompatTextView textviewCareerotherRelocation,
      AppCompatTextView textviewCareerotherTrainingInBootcamp,
      LinearLayout viewCareerotherAdditionalSkillsTitle,
      LinearLayout viewCareerotherReadyToTitle
  ) {
    this.rootView = rootView;
    this.fieldviewCareerotherAchievements = fieldviewCareerotherAchievements;
    this.fieldviewCareerotherCareerStartedAt = fieldviewCareerotherCareerStartedAt;
    this.fieldviewCareerotherGoals = fieldviewCareerotherGoals;
    this.fieldviewCareerotherHeight = fieldviewCareerotherHeight;
    this.fieldviewCareerotherJobStatus = fieldviewCareerotherJobStatus;
    this.fieldviewCareerotherMatchesPlayed = fieldviewCareerotherMatchesPlayed;
    this.fieldviewCareerotherMinutesOnField = fieldviewCareerotherMinutesOnField;
    this.fieldviewCareerotherNickname = fieldviewCareerotherNickname;
    this.fieldviewCareerotherPasses = fieldviewCareerotherPasses;
    this.fieldviewCareerotherTournamentExperience = fieldviewCareerotherTournamentExperience;
    this.fieldviewCareerotherWageFrom = fieldviewCareerotherWageFrom;
    this.fieldviewCareerotherWeight = fieldviewCareerotherWeight;
    this.filedviewCareerotherServer = filedviewCareerotherServer;
    this.scrollviewCareerother = scrollviewCareerother;
    this.textviewCareerotherAwayTournamentExperience = textviewCareerotherAwayTournamentExperience;
    this.textviewCareerotherAwayTournaments = textviewCareerotherAwayTournaments;
    this.textviewCareerotherBootcampExperience = textviewCareerotherBootcampExperience;
    this.textviewCareerotherCaptainExperience = textviewCareerotherCaptainExperience;
    this.textviewCareerotherCoachExperience = textviewCareerotherCoachExperience;
    this.textviewCareerotherRelocation = textviewCareerotherRelocation;
    this.textviewCareerotherTrainingInBootcamp = textviewCareerotherTrainingInBootcamp;
    this.viewCareerotherAdditionalSkillsTitle = viewCareerotherAdditionalSkillsTitle;
    this.viewCareerotherReadyToTitle = viewCareerotherReadyToTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, so a caller that inflated through this class gets the
    // inflated layout root back.
    return rootView;
  }

  @NonNull
  public static FragmentCareerOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no layout params come from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout and not the parent, which is what
    // bind must search. parent still supplies layout params for root when it is non-null.
    View root = inflater.inflate(R.layout.fragment_career_other, parent, false);
    // With attachToParent true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCareerOtherBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The only way out of this block is a break, since its last statement returns; id then holds
    // the id whose lookup just failed.
    missingId: {
      id = R.id.fieldview_careerother_achievements;
      // findChildViewById is generic in its result, so the declared local type decides the cast. A
      // view with this id but of another class throws ClassCastException here and does not give
      // null.
      FieldView fieldviewCareerotherAchievements = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherAchievements == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_career_started_at;
      FieldView fieldviewCareerotherCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_goals;
      FieldView fieldviewCareerotherGoals = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherGoals == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_height;
      FieldView fieldviewCareerotherHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherHeight == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_job_status;
      FieldView fieldviewCareerotherJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_matches_played;
      FieldView fieldviewCareerotherMatchesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherMatchesPlayed == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_minutes_on_field;
      FieldView fieldviewCareerotherMinutesOnField = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherMinutesOnField == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_nickname;
      FieldView fieldviewCareerotherNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherNickname == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_passes;
      FieldView fieldviewCareerotherPasses = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherPasses == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_tournament_experience;
      FieldView fieldviewCareerotherTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherTournamentExperience == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_wage_from;
      FieldView fieldviewCareerotherWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherWageFrom == null) {
        break missingId;
      }

      id = R.id.fieldview_careerother_weight;
      FieldView fieldviewCareerotherWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewCareerotherWeight == null) {
        break missingId;
      }

      // The order of lookups only decides which id is reported when several are missing. With both
      // this view and the scroll view absent, the message names filedview_careerother_server
      // because it is checked first.
      id = R.id.filedview_careerother_server;
      FieldView filedviewCareerotherServer = ViewBindings.findChildViewById(rootView, id);
      if (filedviewCareerotherServer == null) {
        break missingId;
      }

      id = R.id.scrollview_careerother;
      NestedScrollView scrollviewCareerother = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewCareerother == null) {
        break missingId;
      }

      // The seven text view lookups abort the whole bind if absent, just like the field views, so
      // none of these views is optional in the layout.
      id = R.id.textview_careerother_away_tournament_experience;
      AppCompatTextView textviewCareerotherAwayTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherAwayTournamentExperience == null) {
        break missingId;
      }

      id = R.id.textview_careerother_away_tournaments;
      AppCompatTextView textviewCareerotherAwayTournaments = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherAwayTournaments == null) {
        break missingId;
      }

      id = R.id.textview_careerother_bootcamp_experience;
      AppCompatTextView textviewCareerotherBootcampExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherBootcampExperience == null) {
        break missingId;
      }

      id = R.id.textview_careerother_captain_experience;
      AppCompatTextView textviewCareerotherCaptainExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherCaptainExperience == null) {
        break missingId;
      }

      id = R.id.textview_careerother_coach_experience;
      AppCompatTextView textviewCareerotherCoachExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherCoachExperience == null) {
        break missingId;
      }

      id = R.id.textview_careerother_relocation;
      AppCompatTextView textviewCareerotherRelocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherRelocation == null) {
        break missingId;
      }

      id = R.id.textview_careerother_training_in_bootcamp;
      AppCompatTextView textviewCareerotherTrainingInBootcamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewCareerotherTrainingInBootcamp == null) {
        break missingId;
      }

      // Every lookup in this block is mandatory; no field of this binding allows a missing view.
      id = R.id.view_careerother_additional_skills_title;
      LinearLayout viewCareerotherAdditionalSkillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCareerotherAdditionalSkillsTitle == null) {
        break missingId;
      }

      id = R.id.view_careerother_ready_to_title;
      LinearLayout viewCareerotherReadyToTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCareerotherReadyToTitle == null) {
        break missingId;
      }

      // All 23 ids resolved to reach this point. The cast requires the layout's root element to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new FragmentCareerOtherBinding((ConstraintLayout) rootView,
          fieldviewCareerotherAchievements, fieldviewCareerotherCareerStartedAt,
          fieldviewCareerotherGoals, fieldviewCareerotherHeight, fieldviewCareerotherJobStatus,
          fieldviewCareerotherMatchesPlayed, fieldviewCareerotherMinutesOnField,
          fieldviewCareerotherNickname, fieldviewCareerotherPasses,
          fieldviewCareerotherTournamentExperience, fieldviewCareerotherWageFrom,
          fieldviewCareerotherWeight, filedviewCareerotherServer, scrollviewCareerother,
          textviewCareerotherAwayTournamentExperience, textviewCareerotherAwayTournaments,
          textviewCareerotherBootcampExperience, textviewCareerotherCaptainExperience,
          textviewCareerotherCoachExperience, textviewCareerotherRelocation,
          textviewCareerotherTrainingInBootcamp, viewCareerotherAdditionalSkillsTitle,
          viewCareerotherReadyToTitle);
    }
    // getResourceName turns the failed id into its full package:type/entry name. For a missing
    // weight field, for example, the name ends in id/fieldview_careerother_weight.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a caller that wants to recover from a
    // bad layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
