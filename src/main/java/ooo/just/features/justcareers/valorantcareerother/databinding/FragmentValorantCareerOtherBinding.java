/*
 * Gives typed access to the views of the fragment_valorant_career_other layout, so callers read
 * fields instead of searching the view tree each time. Both inflate methods inflate that layout
 * and end in bind, and bind can also wrap a root that was inflated elsewhere. bind looks up each
 * required child by id in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name. Only when every lookup succeeds does it call the private constructor,
 * which stores the references in final fields. The root must be a ConstraintLayout, and it is
 * exposed both through getRoot and as frameLayout.
 */
package ooo.just.features.justcareers.valorantcareerother.databinding;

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
import ooo.just.features.justcareers.valorantcareerother.R;

public final class FragmentValorantCareerOtherBinding implements ViewBinding {
  /**
   * The inflated or supplied root view, returned by getRoot; it is the same object that
   * frameLayout holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten FieldView fields that follow are each filled from the child whose id matches the
   * field's name, and bind fails rather than leave any of them null.
   */
  @NonNull
  public final FieldView fieldviewValorantcareerotherAchievements;

  @NonNull
  public final FieldView fieldviewValorantcareerotherCareerStartedAt;

  @NonNull
  public final FieldView fieldviewValorantcareerotherJobStatus;

  @NonNull
  public final FieldView fieldviewValorantcareerotherLeague;

  @NonNull
  public final FieldView fieldviewValorantcareerotherNickname;

  @NonNull
  public final FieldView fieldviewValorantcareerotherTournamentExperience;

  @NonNull
  public final FieldView fieldviewValorantcareerotherWageFrom;

  /**
   * The three filedview fields are spelled the same way as their ids, R.id.filedview_..., so
   * renaming one side without the other breaks the lookup.
   */
  @NonNull
  public final FieldView filedviewValorantcareerotherCharacters;

  @NonNull
  public final FieldView filedviewValorantcareerotherHighestRank;

  @NonNull
  public final FieldView filedviewValorantcareerotherTeamRole;

  /**
   * Not a child lookup: bind fills this from the root itself, so it holds the same reference as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewValorantcareerother;

  @NonNull
  public final AppCompatTextView textviewValorantcareerotherAwayTournamentExperience;

  @NonNull
  public final AppCompatTextView textviewValorantcareerotherBootcampExperience;

  @NonNull
  public final AppCompatTextView textviewValorantcareerotherCaptainExperience;

  @NonNull
  public final AppCompatTextView textviewValorantcareerotherCoachExperience;

  /**
   * Like every text view here, this is a required child, so a layout without this id makes bind
   * throw before any binding is returned.
   */
  @NonNull
  public final AppCompatTextView textviewValorantcareerotherError;

  @NonNull
  public final AppCompatTextView textviewValorantcareerotherRelocation;

  @NonNull
  public final AppCompatTextView textviewValorantcareerotherTrainingInBootcamp;

  @NonNull
  public final LinearLayout viewValorantcareerotherAdditionalSkillsTitle;

  @NonNull
  public final LinearLayout viewValorantcareerotherReadyToTitle;

  /**
   * Private so that bind is the only way to build an instance, which means every field has already
   * passed its null check by the time it is stored.
   */
  private FragmentValorantCareerOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewValorantcareerotherAchievements,
      @NonNull FieldView fieldviewValorantcareerotherCareerStartedAt,
      @NonNull FieldView fieldviewValorantcareerotherJobStatus,
      @NonNull FieldView fieldviewValorantcareerotherLeague,
      @NonNull FieldView fieldviewValorantcareerotherNickname,
      @NonNull FieldView fieldviewValorantcareerotherTournamentExperience,
      @NonNull FieldView fieldviewValorantcareerotherWageFrom,
      @NonNull FieldView filedviewValorantcareerotherCharacters,
      @NonNull FieldView filedviewValorantcareerotherHighestRank,
      @NonNull FieldView filedviewValorantcareerotherTeamRole,
      @NonNull ConstraintLayout frameLayout, @NonNull NestedScrollView scrollviewValorantcareerother,
      @NonNull AppCompatTextView textviewValorantcareerotherAwayTournamentExperience,
      @NonNull AppCompatTextView textviewValorantcareerotherBootcampExperience,
      @NonNull AppCompatTextView textviewValorantcareerotherCaptainExperience,
      @NonNull AppCompatTextView textviewValorantcareerotherCoachExperience,
      @NonNull AppCompatTextView textviewValorantcareerotherError,
      @NonNull AppCompatTextView textviewValorantcareerotherRelocation,
      @NonNull AppCompatTextView textviewValorantcareerotherTrainingInBootcamp,
      @NonNull LinearLayout viewValorantcareerotherAdditionalSkillsTitle,
      @NonNull LinearLayout viewValorantcareerotherReadyToTitle) {
    this.rootView = rootView;
    this.fieldviewValorantcareerotherAchievements = fieldviewValorantcareerotherAchievements;
    this.fieldviewValorantcareerotherCareerStartedAt = fieldviewValorantcareerotherCareerStartedAt;
    this.fieldviewValorantcareerotherJobStatus = fieldviewValorantcareerotherJobStatus;
    this.fieldviewValorantcareerotherLeague = fieldviewValorantcareerotherLeague;
    this.fieldviewValorantcareerotherNickname = fieldviewValorantcareerotherNickname;
    this.fieldviewValorantcareerotherTournamentExperience = fieldviewValorantcareerotherTournamentExperience;
    this.fieldviewValorantcareerotherWageFrom = fieldviewValorantcareerotherWageFrom;
    this.filedviewValorantcareerotherCharacters = filedviewValorantcareerotherCharacters;
    this.filedviewValorantcareerotherHighestRank = filedviewValorantcareerotherHighestRank;
    this.filedviewValorantcareerotherTeamRole = filedviewValorantcareerotherTeamRole;
    this.frameLayout = frameLayout;
    this.scrollviewValorantcareerother = scrollviewValorantcareerother;
    this.textviewValorantcareerotherAwayTournamentExperience = textviewValorantcareerotherAwayTournamentExperience;
    this.textviewValorantcareerotherBootcampExperience = textviewValorantcareerotherBootcampExperience;
    this.textviewValorantcareerotherCaptainExperience = textviewValorantcareerotherCaptainExperience;
    this.textviewValorantcareerotherCoachExperience = textviewValorantcareerotherCoachExperience;
    this.textviewValorantcareerotherError = textviewValorantcareerotherError;
    this.textviewValorantcareerotherRelocation = textviewValorantcareerotherRelocation;
    this.textviewValorantcareerotherTrainingInBootcamp = textviewValorantcareerotherTrainingInBootcamp;
    this.viewValorantcareerotherAdditionalSkillsTitle = viewValorantcareerotherAdditionalSkillsTitle;
    this.viewValorantcareerotherReadyToTitle = viewValorantcareerotherReadyToTitle;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, with no further lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValorantCareerOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValorantCareerOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. When parent is
    // not null it still supplies the layout params for the root, and the root is then added below
    // by hand.
    View root = inflater.inflate(R.layout.fragment_valorant_career_other, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a root from any other source, so a layout
    // that lacks a required id fails here.
    return bind(root);
  }

  @NonNull
  public static FragmentValorantCareerOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A labeled block: any break missingId skips the return and lands on the throw below. At that
    // point id still holds the value assigned just before the failed lookup.
    missingId: {
      id = R.id.fieldview_valorantcareerother_achievements;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id. Its result is cast to the declared type, so a view of another class under this id
      // fails with a ClassCastException instead of the missing-id error.
      FieldView fieldviewValorantcareerotherAchievements = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherAchievements == null) {
        break missingId;
      }

      id = R.id.fieldview_valorantcareerother_career_started_at;
      FieldView fieldviewValorantcareerotherCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_valorantcareerother_job_status;
      FieldView fieldviewValorantcareerotherJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_valorantcareerother_league;
      FieldView fieldviewValorantcareerotherLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_valorantcareerother_nickname;
      FieldView fieldviewValorantcareerotherNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherNickname == null) {
        break missingId;
      }

      id = R.id.fieldview_valorantcareerother_tournament_experience;
      FieldView fieldviewValorantcareerotherTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherTournamentExperience == null) {
        break missingId;
      }

      id = R.id.fieldview_valorantcareerother_wage_from;
      FieldView fieldviewValorantcareerotherWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewValorantcareerotherWageFrom == null) {
        break missingId;
      }

      id = R.id.filedview_valorantcareerother_characters;
      FieldView filedviewValorantcareerotherCharacters = ViewBindings.findChildViewById(rootView, id);
      if (filedviewValorantcareerotherCharacters == null) {
        break missingId;
      }

      id = R.id.filedview_valorantcareerother_highest_rank;
      FieldView filedviewValorantcareerotherHighestRank = ViewBindings.findChildViewById(rootView, id);
      if (filedviewValorantcareerotherHighestRank == null) {
        break missingId;
      }

      id = R.id.filedview_valorantcareerother_team_role;
      FieldView filedviewValorantcareerotherTeamRole = ViewBindings.findChildViewById(rootView, id);
      if (filedviewValorantcareerotherTeamRole == null) {
        break missingId;
      }

      // This cast runs only after all ten FieldView lookups have passed. If the root is not a
      // ConstraintLayout, bind ends with a ClassCastException at this point instead of the
      // missing-id message.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // The scroll view is looked up from the root like the other children, so it may be nested at
      // any depth below the root, not only as a direct child.
      id = R.id.scrollview_valorantcareerother;
      NestedScrollView scrollviewValorantcareerother = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewValorantcareerother == null) {
        break missingId;
      }

      id = R.id.textview_valorantcareerother_away_tournament_experience;
      AppCompatTextView textviewValorantcareerotherAwayTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherAwayTournamentExperience == null) {
        break missingId;
      }

      id = R.id.textview_valorantcareerother_bootcamp_experience;
      AppCompatTextView textviewValorantcareerotherBootcampExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherBootcampExperience == null) {
        break missingId;
      }

      id = R.id.textview_valorantcareerother_captain_experience;
      AppCompatTextView textviewValorantcareerotherCaptainExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherCaptainExperience == null) {
        break missingId;
      }

      id = R.id.textview_valorantcareerother_coach_experience;
      AppCompatTextView textviewValorantcareerotherCoachExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherCoachExperience == null) {
        break missingId;
      }

      // Looked up the same way as the other text views; the bind gives it no special handling, and
      // its visibility and text are left to the code that uses the binding.
      id = R.id.textview_valorantcareerother_error;
      AppCompatTextView textviewValorantcareerotherError = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherError == null) {
        break missingId;
      }

      id = R.id.textview_valorantcareerother_relocation;
      AppCompatTextView textviewValorantcareerotherRelocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherRelocation == null) {
        break missingId;
      }

      id = R.id.textview_valorantcareerother_training_in_bootcamp;
      AppCompatTextView textviewValorantcareerotherTrainingInBootcamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewValorantcareerotherTrainingInBootcamp == null) {
        break missingId;
      }

      // The two LinearLayout lookups come last, so they are reported only when every view before
      // them was found.
      id = R.id.view_valorantcareerother_additional_skills_title;
      LinearLayout viewValorantcareerotherAdditionalSkillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewValorantcareerotherAdditionalSkillsTitle == null) {
        break missingId;
      }

      id = R.id.view_valorantcareerother_ready_to_title;
      LinearLayout viewValorantcareerotherReadyToTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewValorantcareerotherReadyToTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root is cast to ConstraintLayout a
      // second time here and stored as rootView, and frameLayout holds the same reference.
      return new FragmentValorantCareerOtherBinding((ConstraintLayout) rootView,
          fieldviewValorantcareerotherAchievements, fieldviewValorantcareerotherCareerStartedAt,
          fieldviewValorantcareerotherJobStatus, fieldviewValorantcareerotherLeague,
          fieldviewValorantcareerotherNickname, fieldviewValorantcareerotherTournamentExperience,
          fieldviewValorantcareerotherWageFrom, filedviewValorantcareerotherCharacters,
          filedviewValorantcareerotherHighestRank, filedviewValorantcareerotherTeamRole,
          frameLayout, scrollviewValorantcareerother, textviewValorantcareerotherAwayTournamentExperience,
          textviewValorantcareerotherBootcampExperience, textviewValorantcareerotherCaptainExperience,
          textviewValorantcareerotherCoachExperience, textviewValorantcareerotherError,
          textviewValorantcareerotherRelocation, textviewValorantcareerotherTrainingInBootcamp,
          viewValorantcareerotherAdditionalSkillsTitle, viewValorantcareerotherReadyToTitle);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name, for
    // example package:id/textview_valorantcareerother_error, so the message names the view instead
    // of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so the
    // caller gets no binding at all rather than one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
