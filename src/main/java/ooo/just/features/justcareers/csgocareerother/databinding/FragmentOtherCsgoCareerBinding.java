/*
 * Gives typed access to the views of the fragment_other_csgo_career layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up
 * eighteen children by id: nine FieldView rows, a NestedScrollView, seven AppCompatTextViews and a
 * LinearLayout. Only when every lookup succeeds does it build one immutable holder; otherwise it
 * throws a NullPointerException naming the first id it could not find. Callers reach the views
 * through getRoot and the public final fields. The root appears twice, once as rootView and once
 * as frameLayout.
 */
package ooo.just.features.justcareers.csgocareerother.databinding;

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
import ooo.just.features.justcareers.csgocareerother.R;

public final
class FragmentOtherCsgoCareerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewOthercsgocareerAchievements;

  @NonNull
  public final FieldView fieldviewOthercsgocareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOthercsgocareerJobStatus;

  @NonNull
  public final FieldView fieldviewOthercsgocareerLeague;

  @NonNull
  public final FieldView fieldviewOthercsgocareerNickname;

  @NonNull
  public final FieldView fieldviewOthercsgocareerTournamentExperience;

  @NonNull
  public final FieldView fieldviewOthercsgocareerWageFrom;

  /**
   * Named exactly after the id filedview_othercsgocareer_highest_rank, which bind looks up; the
   * field and the id are matched by that spelling.
   */
  @NonNull
  public final FieldView filedviewOthercsgocareerHighestRank;

  @NonNull
  public final FieldView filedviewOthercsgocareerTeamRole;

  /**
   * The same object as rootView. bind takes it by casting the root rather than by an id lookup, so
   * it is always the layout root and never a child view.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewOthercsgocareer;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerAwayTournamentExperience;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerBootcampExperience;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerCaptainExperience;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerCoachExperience;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerError;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerRelocation;

  @NonNull
  public final AppCompatTextView textviewOthercsgocareerTrainingInBootcamp;

  @NonNull
  public final LinearLayout viewOthercsgocareerReadyToTitle;

  /**
   * Called only from bind after all eighteen lookups have succeeded, so no field is ever null. The
   * same root instance is passed both as rootView and as frameLayout.
   */
  private
  FragmentOtherCsgoCareerBinding(@NonNull
      ConstraintLayout rootView,
      @NonNull
      FieldView fieldviewOthercsgocareerAchievements,
      @NonNull
      FieldView fieldviewOthercsgocareerCareerStartedAt,
      @NonNull
      FieldView fieldviewOthercsgocareerJobStatus,
      @NonNull
      FieldView fieldviewOthercsgocareerLeague,
      @NonNull
      FieldView fieldviewOthercsgocareerNickname,
      @NonNull
      FieldView fieldviewOthercsgocareerTournamentExperience,
      @NonNull
      FieldView fieldviewOthercsgocareerWageFrom,
      @NonNull
      FieldView filedviewOthercsgocareerHighestRank,
      @NonNull
      FieldView filedviewOthercsgocareerTeamRole,
      @NonNull
      ConstraintLayout frameLayout,
      @NonNull
      NestedScrollView scrollviewOthercsgocareer,
      @NonNull
      AppCompatTextView textviewOthercsgocareerAwayTournamentExperience,
      @NonNull
      AppCompatTextView textviewOthercsgocareerBootcampExperience,
      @NonNull
      AppCompatTextView textviewOthercsgocareerCaptainExperience,
      @NonNull
      AppCompatTextView textviewOthercsgocareerCoachExperience,
      @NonNull
      AppCompatTextView textviewOthercsgocareerError,
      @NonNull
      AppCompatTextView textviewOthercsgocareerRelocation,
      @NonNull
      AppCompatTextView textviewOthercsgocareerTrainingInBootcamp,
      @NonNull
      LinearLayout viewOthercsgocareerReadyToTitle) {
    this.rootView = rootView;
    this.fieldviewOthercsgocareerAchievements = fieldviewOthercsgocareerAchievements;
    this.fieldviewOthercsgocareerCareerStartedAt = fieldviewOthercsgocareerCareerStartedAt;
    this.fieldviewOthercsgocareerJobStatus = fieldviewOthercsgocareerJobStatus;
    this.fieldviewOthercsgocareerLeague = fieldviewOthercsgocareerLeague;
    this.fieldviewOthercsgocareerNickname = fieldviewOthercsgocareerNickname;
    this.fieldviewOthercsgocareerTournamentExperience = fieldviewOthercsgocareerTournamentExperience;
    this.fieldviewOthercsgocareerWageFrom = fieldviewOthercsgocareerWageFrom;
    this.filedviewOthercsgocareerHighestRank = filedviewOthercsgocareerHighestRank;
    this.filedviewOthercsgocareerTeamRole = filedviewOthercsgocareerTeamRole;
    this.frameLayout = frameLayout;
    this.scrollviewOthercsgocareer = scrollviewOthercsgocareer;
    this.textviewOthercsgocareerAwayTournamentExperience = textviewOthercsgocareerAwayTournamentExperience;
    this.textviewOthercsgocareerBootcampExperience = textviewOthercsgocareerBootcampExperience;
    this.textviewOthercsgocareerCaptainExperience = textviewOthercsgocareerCaptainExperience;
    this.textviewOthercsgocareerCoachExperience = textviewOthercsgocareerCoachExperience;
    this.textviewOthercsgocareerError = textviewOthercsgocareerError;
    this.textviewOthercsgocareerRelocation = textviewOthercsgocareerRelocation;
    this.textviewOthercsgocareerTrainingInBootcamp = textviewOthercsgocareerTrainingInBootcamp;
    this.viewOthercsgocareerReadyToTitle = viewOthercsgocareerReadyToTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherCsgoCareerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the caller must place the returned root in a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherCsgoCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the result is the layout's own root rather than
    // the parent. The parent, when given, only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_other_csgo_career, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, because it is used
      // here directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherCsgoCareerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order, and each stores its id before searching, so the exception
    // names the first missing view in that order. For example, if both the league field and the
    // error text view are absent, only fieldview_othercsgocareer_league is reported, because its
    // check runs first.
    missingId: {
      id = R.id.fieldview_othercsgocareer_achievements;
      // findChildViewById searches below the given root and returns null when the id is absent.
      // Assigning the result to a FieldView variable assumes the view with that id really is a
      // FieldView; a view of another type would fail the cast.
      FieldView fieldviewOthercsgocareerAchievements = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerAchievements == null) {
        break missingId;
      }

      id = R.id.fieldview_othercsgocareer_career_started_at;
      FieldView fieldviewOthercsgocareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_othercsgocareer_job_status;
      FieldView fieldviewOthercsgocareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_othercsgocareer_league;
      FieldView fieldviewOthercsgocareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_othercsgocareer_nickname;
      FieldView fieldviewOthercsgocareerNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerNickname == null) {
        break missingId;
      }

      id = R.id.fieldview_othercsgocareer_tournament_experience;
      FieldView fieldviewOthercsgocareerTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerTournamentExperience == null) {
        break missingId;
      }

      id = R.id.fieldview_othercsgocareer_wage_from;
      FieldView fieldviewOthercsgocareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOthercsgocareerWageFrom == null) {
        break missingId;
      }

      id = R.id.filedview_othercsgocareer_highest_rank;
      FieldView filedviewOthercsgocareerHighestRank = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOthercsgocareerHighestRank == null) {
        break missingId;
      }

      id = R.id.filedview_othercsgocareer_team_role;
      FieldView filedviewOthercsgocareerTeamRole = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOthercsgocareerTeamRole == null) {
        break missingId;
      }

      // This step has no id and cannot break out of the block. If the root is not a
      // ConstraintLayout, a ClassCastException escapes here instead of the missing-view error.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.scrollview_othercsgocareer;
      NestedScrollView scrollviewOthercsgocareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOthercsgocareer == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_away_tournament_experience;
      AppCompatTextView textviewOthercsgocareerAwayTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerAwayTournamentExperience == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_bootcamp_experience;
      AppCompatTextView textviewOthercsgocareerBootcampExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerBootcampExperience == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_captain_experience;
      AppCompatTextView textviewOthercsgocareerCaptainExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerCaptainExperience == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_coach_experience;
      AppCompatTextView textviewOthercsgocareerCoachExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerCoachExperience == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_error;
      AppCompatTextView textviewOthercsgocareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerError == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_relocation;
      AppCompatTextView textviewOthercsgocareerRelocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerRelocation == null) {
        break missingId;
      }

      id = R.id.textview_othercsgocareer_training_in_bootcamp;
      AppCompatTextView textviewOthercsgocareerTrainingInBootcamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewOthercsgocareerTrainingInBootcamp == null) {
        break missingId;
      }

      id = R.id.view_othercsgocareer_ready_to_title;
      // Last of the eighteen lookups. Any view added to the layout and to this holder needs its
      // own lookup and null check in this block, ahead of the constructor call.
      LinearLayout viewOthercsgocareerReadyToTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOthercsgocareerReadyToTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, giving the
      // same instance already held in frameLayout.
      return new FragmentOtherCsgoCareerBinding((ConstraintLayout) rootView,
          fieldviewOthercsgocareerAchievements, fieldviewOthercsgocareerCareerStartedAt,
          fieldviewOthercsgocareerJobStatus, fieldviewOthercsgocareerLeague,
          fieldviewOthercsgocareerNickname, fieldviewOthercsgocareerTournamentExperience,
          fieldviewOthercsgocareerWageFrom, filedviewOthercsgocareerHighestRank,
          filedviewOthercsgocareerTeamRole, frameLayout, scrollviewOthercsgocareer,
          textviewOthercsgocareerAwayTournamentExperience,
          textviewOthercsgocareerBootcampExperience, textviewOthercsgocareerCaptainExperience,
          textviewOthercsgocareerCoachExperience, textviewOthercsgocareerError,
          textviewOthercsgocareerRelocation, textviewOthercsgocareerTrainingInBootcamp,
          viewOthercsgocareerReadyToTitle);
    }
    // Converts the stored id into its resource name so the message shows the id's name rather than
    // a bare number. This runs on every bind, so a layout edit that removes a looked-up id fails
    // at the first inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
