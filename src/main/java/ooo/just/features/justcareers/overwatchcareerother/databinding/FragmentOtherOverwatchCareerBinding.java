/*
 * Binds the views of the fragment_other_overwatch_career layout to typed fields. Callers either
 * inflate the layout, which then flows into bind, or pass an already inflated root straight to
 * bind. bind looks each child up by its resource id in a fixed order and builds an instance
 * through the private constructor only when every lookup succeeds. The first id with no matching
 * descendant ends the lookups and raises a NullPointerException naming that resource. The
 * frameLayout field is not looked up by id: it is the root view itself, so it and getRoot return
 * the same object.
 */
package ooo.just.features.justcareers.overwatchcareerother.databinding;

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
import ooo.just.features.justcareers.overwatchcareerother.R;

/**
 * Holds one final reference per bound view, so callers reach views without repeated lookups; a
 * fresh instance is made per bind call and shares nothing with others.
 */
public final class FragmentOtherOverwatchCareerBinding implements ViewBinding {
  /**
   * Returned by getRoot and is the same object that bind also stores in frameLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names match the R.id entries they come from, so renaming an id in the layout changes
   * the field name that callers use.
   */
  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerAchievements;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerHighestMmr;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerJobStatus;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerLeague;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerNickname;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerPlatforms;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerTournamentExperience;

  @NonNull
  public final FieldView fieldviewOtheroverwatchcareerWageFrom;

  /**
   * Spelled as the R.id entries filedview_otheroverwatchcareer_highest_rank and
   * filedview_otheroverwatchcareer_team_role, which bind uses to find these views.
   */
  @NonNull
  public final FieldView filedviewOtheroverwatchcareerHighestRank;

  @NonNull
  public final FieldView filedviewOtheroverwatchcareerTeamRole;

  /**
   * Set from the root view cast to ConstraintLayout rather than from a child lookup, so it aliases
   * rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewOtheroverwatchcareer;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerAwayTournamentExperience;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerBootcampExperience;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerCaptainExperience;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerCoachExperience;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerError;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerRelocation;

  @NonNull
  public final AppCompatTextView textviewOtheroverwatchcareerTrainingInBootcamp;

  /**
   * The only LinearLayout bound here; bind assigns the found view to this type, so a view of
   * another class under this id makes bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout viewOtheroverwatchcareerReadyToTitle;

  private FragmentOtherOverwatchCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtheroverwatchcareerAchievements,
      @NonNull FieldView fieldviewOtheroverwatchcareerCareerStartedAt,
      @NonNull FieldView fieldviewOtheroverwatchcareerHighestMmr,
      @NonNull FieldView fieldviewOtheroverwatchcareerJobStatus,
      @NonNull FieldView fieldviewOtheroverwatchcareerLeague,
      @NonNull FieldView fieldviewOtheroverwatchcareerNickname,
      @NonNull FieldView fieldviewOtheroverwatchcareerPlatforms,
      @NonNull FieldView fieldviewOtheroverwatchcareerTournamentExperience,
      @NonNull FieldView fieldviewOtheroverwatchcareerWageFrom,
      @NonNull FieldView filedviewOtheroverwatchcareerHighestRank,
      @NonNull FieldView filedviewOtheroverwatchcareerTeamRole,
      @NonNull ConstraintLayout frameLayout,
      @NonNull NestedScrollView scrollviewOtheroverwatchcareer,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerAwayTournamentExperience,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerBootcampExperience,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerCaptainExperience,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerCoachExperience,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerError,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerRelocation,
      @NonNull AppCompatTextView textviewOtheroverwatchcareerTrainingInBootcamp,
      @NonNull LinearLayout viewOtheroverwatchcareerReadyToTitle) {
    // Stores references only; the views stay owned by the inflated hierarchy and live as long as
    // it does.
    this.rootView = rootView;
    this.fieldviewOtheroverwatchcareerAchievements = fieldviewOtheroverwatchcareerAchievements;
    this.fieldviewOtheroverwatchcareerCareerStartedAt = fieldviewOtheroverwatchcareerCareerStartedAt;
    this.fieldviewOtheroverwatchcareerHighestMmr = fieldviewOtheroverwatchcareerHighestMmr;
    this.fieldviewOtheroverwatchcareerJobStatus = fieldviewOtheroverwatchcareerJobStatus;
    this.fieldviewOtheroverwatchcareerLeague = fieldviewOtheroverwatchcareerLeague;
    this.fieldviewOtheroverwatchcareerNickname = fieldviewOtheroverwatchcareerNickname;
    this.fieldviewOtheroverwatchcareerPlatforms = fieldviewOtheroverwatchcareerPlatforms;
    this.fieldviewOtheroverwatchcareerTournamentExperience = fieldviewOtheroverwatchcareerTournamentExperience;
    this.fieldviewOtheroverwatchcareerWageFrom = fieldviewOtheroverwatchcareerWageFrom;
    this.filedviewOtheroverwatchcareerHighestRank = filedviewOtheroverwatchcareerHighestRank;
    this.filedviewOtheroverwatchcareerTeamRole = filedviewOtheroverwatchcareerTeamRole;
    this.frameLayout = frameLayout;
    this.scrollviewOtheroverwatchcareer = scrollviewOtheroverwatchcareer;
    this.textviewOtheroverwatchcareerAwayTournamentExperience = textviewOtheroverwatchcareerAwayTournamentExperience;
    this.textviewOtheroverwatchcareerBootcampExperience = textviewOtheroverwatchcareerBootcampExperience;
    this.textviewOtheroverwatchcareerCaptainExperience = textviewOtheroverwatchcareerCaptainExperience;
    this.textviewOtheroverwatchcareerCoachExperience = textviewOtheroverwatchcareerCoachExperience;
    this.textviewOtheroverwatchcareerError = textviewOtheroverwatchcareerError;
    this.textviewOtheroverwatchcareerRelocation = textviewOtheroverwatchcareerRelocation;
    this.textviewOtheroverwatchcareerTrainingInBootcamp = textviewOtheroverwatchcareerTrainingInBootcamp;
    this.viewOtheroverwatchcareerReadyToTitle = viewOtheroverwatchcareerReadyToTitle;
  }

  /**
   * Satisfies ViewBinding with the layout's top-level ConstraintLayout, typically the view a
   * fragment returns as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the caller must add the returned root to
   * a hierarchy itself.
   */
  @NonNull
  public static FragmentOtherOverwatchCareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root; attachToParent then
   * decides whether the root is added to it.
   */
  @NonNull
  public static FragmentOtherOverwatchCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the root, not the parent, comes back from inflate and
    // can be handed to bind.
    View root = inflater.inflate(R.layout.fragment_other_overwatch_career, parent, false);
    // Adding here instead of through the inflater keeps the same root reference in both cases; a
    // true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view still throws even when the root was
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view but expects the root of this layout: the root must be a ConstraintLayout and
   * all twenty listed ids must be found beneath it, or the call throws instead of returning.
   */
  @NonNull
  public static FragmentOtherOverwatchCareerBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The id is stored before each lookup so that, after a break, it names the view that was not
      // found; for example, a missing error text view leaves id equal to
      // R.id.textview_otheroverwatchcareer_error.
      id = R.id.fieldview_otheroverwatchcareer_achievements;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns the match
      // typed as the variable it is assigned to.
      FieldView fieldviewOtheroverwatchcareerAchievements = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerAchievements == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_career_started_at;
      FieldView fieldviewOtheroverwatchcareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_highest_mmr;
      FieldView fieldviewOtheroverwatchcareerHighestMmr = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerHighestMmr == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_job_status;
      FieldView fieldviewOtheroverwatchcareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_league;
      FieldView fieldviewOtheroverwatchcareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_nickname;
      FieldView fieldviewOtheroverwatchcareerNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerNickname == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_platforms;
      FieldView fieldviewOtheroverwatchcareerPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerPlatforms == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_tournament_experience;
      FieldView fieldviewOtheroverwatchcareerTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerTournamentExperience == null) {
        break missingId;
      }

      id = R.id.fieldview_otheroverwatchcareer_wage_from;
      FieldView fieldviewOtheroverwatchcareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtheroverwatchcareerWageFrom == null) {
        break missingId;
      }

      id = R.id.filedview_otheroverwatchcareer_highest_rank;
      FieldView filedviewOtheroverwatchcareerHighestRank = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOtheroverwatchcareerHighestRank == null) {
        break missingId;
      }

      id = R.id.filedview_otheroverwatchcareer_team_role;
      FieldView filedviewOtheroverwatchcareerTeamRole = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOtheroverwatchcareerTeamRole == null) {
        break missingId;
      }

      // Needs no null check since it is the root itself, and no id is set because nothing can be
      // missing here; a root of another class fails with a ClassCastException, not the
      // missing-view error.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root cast; if this one fails, id holds the scroll view's id, not
      // the previous field view's.
      id = R.id.scrollview_otheroverwatchcareer;
      NestedScrollView scrollviewOtheroverwatchcareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtheroverwatchcareer == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_away_tournament_experience;
      AppCompatTextView textviewOtheroverwatchcareerAwayTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerAwayTournamentExperience == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_bootcamp_experience;
      AppCompatTextView textviewOtheroverwatchcareerBootcampExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerBootcampExperience == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_captain_experience;
      AppCompatTextView textviewOtheroverwatchcareerCaptainExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerCaptainExperience == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_coach_experience;
      AppCompatTextView textviewOtheroverwatchcareerCoachExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerCoachExperience == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_error;
      AppCompatTextView textviewOtheroverwatchcareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerError == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_relocation;
      AppCompatTextView textviewOtheroverwatchcareerRelocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerRelocation == null) {
        break missingId;
      }

      id = R.id.textview_otheroverwatchcareer_training_in_bootcamp;
      AppCompatTextView textviewOtheroverwatchcareerTrainingInBootcamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtheroverwatchcareerTrainingInBootcamp == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty child views were found.
      id = R.id.view_otheroverwatchcareer_ready_to_title;
      LinearLayout viewOtheroverwatchcareerReadyToTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOtheroverwatchcareerReadyToTitle == null) {
        break missingId;
      }

      // The root is cast once more for the rootView parameter and once earlier for frameLayout, so
      // both fields refer to the same view.
      return new FragmentOtherOverwatchCareerBinding((ConstraintLayout) rootView,
          fieldviewOtheroverwatchcareerAchievements, fieldviewOtheroverwatchcareerCareerStartedAt,
          fieldviewOtheroverwatchcareerHighestMmr, fieldviewOtheroverwatchcareerJobStatus,
          fieldviewOtheroverwatchcareerLeague, fieldviewOtheroverwatchcareerNickname,
          fieldviewOtheroverwatchcareerPlatforms, fieldviewOtheroverwatchcareerTournamentExperience,
          fieldviewOtheroverwatchcareerWageFrom, filedviewOtheroverwatchcareerHighestRank,
          filedviewOtheroverwatchcareerTeamRole, frameLayout, scrollviewOtheroverwatchcareer,
          textviewOtheroverwatchcareerAwayTournamentExperience,
          textviewOtheroverwatchcareerBootcampExperience,
          textviewOtheroverwatchcareerCaptainExperience,
          textviewOtheroverwatchcareerCoachExperience, textviewOtheroverwatchcareerError,
          textviewOtheroverwatchcareerRelocation, textviewOtheroverwatchcareerTrainingInBootcamp,
          viewOtheroverwatchcareerReadyToTitle);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name of
    // the form package:type/entry, so the message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch failures from bind or inflate must
    // expect this type when the layout lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
