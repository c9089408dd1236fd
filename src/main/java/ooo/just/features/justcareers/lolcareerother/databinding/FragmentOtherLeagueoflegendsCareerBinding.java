/*
 * Connects the layout fragment_other_leagueoflegends_career to typed view references. The inflate
 * methods build the view tree from that layout and pass its root to bind, which looks up each
 * required child by resource id and hands them all to the private constructor. The resulting
 * object keeps one final reference per view: nine FieldView, seven AppCompatTextView, one
 * NestedScrollView and one LinearLayout, plus the root ConstraintLayout held under two fields.
 * Callers then reach these children without further lookups. If any child is absent, bind throws
 * instead of returning a partly filled binding.
 */
package ooo.just.features.justcareers.lolcareerother.databinding;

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
import ooo.just.features.justcareers.lolcareerother.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the top view
 * through getRoot.
 */
public final class FragmentOtherLeagueoflegendsCareerBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind sets it by casting the view it was given, so it is
   * the very object passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerAchievements;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerJobStatus;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerLeague;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerNickname;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerTournamentExperience;

  @NonNull
  public final FieldView fieldviewOtherleagueoflegendscareerWageFrom;

  @NonNull
  public final FieldView filedviewOtherleagueoflegendscareerHighestRank;

  @NonNull
  public final FieldView filedviewOtherleagueoflegendscareerTeamRole;

  /**
   * Holds the same ConstraintLayout object as rootView, because bind assigns the root view itself
   * here instead of searching for a child; changes made through either field affect that one view.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * Found by searching beneath the root, so in the layout it may sit at any depth, not only as a
   * direct child of the root.
   */
  @NonNull
  public final NestedScrollView scrollviewOtherleagueoflegendscareer;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerAwayTournamentExperience;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerBootcampExperience;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerCaptainExperience;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerCoachExperience;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerError;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerRelocation;

  @NonNull
  public final AppCompatTextView textviewOtherleagueoflegendscareerTrainingInBootcamp;

  @NonNull
  public final LinearLayout viewOtherleagueoflegendscareerReadyToTitle;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   * The arguments follow field declaration order, and this parameter list must keep matching the
   * single call in bind.
   */
  private FragmentOtherLeagueoflegendsCareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerAchievements,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerCareerStartedAt,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerJobStatus,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerLeague,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerNickname,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerTournamentExperience,
      @NonNull FieldView fieldviewOtherleagueoflegendscareerWageFrom,
      @NonNull FieldView filedviewOtherleagueoflegendscareerHighestRank,
      @NonNull FieldView filedviewOtherleagueoflegendscareerTeamRole,
      @NonNull ConstraintLayout frameLayout,
      @NonNull NestedScrollView scrollviewOtherleagueoflegendscareer,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerAwayTournamentExperience,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerBootcampExperience,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerCaptainExperience,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerCoachExperience,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerError,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerRelocation,
      @NonNull AppCompatTextView textviewOtherleagueoflegendscareerTrainingInBootcamp,
      @NonNull LinearLayout viewOtherleagueoflegendscareerReadyToTitle) {
    this.rootView = rootView;
    this.fieldviewOtherleagueoflegendscareerAchievements = fieldviewOtherleagueoflegendscareerAchievements;
    this.fieldviewOtherleagueoflegendscareerCareerStartedAt = fieldviewOtherleagueoflegendscareerCareerStartedAt;
    this.fieldviewOtherleagueoflegendscareerJobStatus = fieldviewOtherleagueoflegendscareerJobStatus;
    this.fieldviewOtherleagueoflegendscareerLeague = fieldviewOtherleagueoflegendscareerLeague;
    this.fieldviewOtherleagueoflegendscareerNickname = fieldviewOtherleagueoflegendscareerNickname;
    this.fieldviewOtherleagueoflegendscareerTournamentExperience = fieldviewOtherleagueoflegendscareerTournamentExperience;
    this.fieldviewOtherleagueoflegendscareerWageFrom = fieldviewOtherleagueoflegendscareerWageFrom;
    this.filedviewOtherleagueoflegendscareerHighestRank = filedviewOtherleagueoflegendscareerHighestRank;
    this.filedviewOtherleagueoflegendscareerTeamRole = filedviewOtherleagueoflegendscareerTeamRole;
    this.frameLayout = frameLayout;
    this.scrollviewOtherleagueoflegendscareer = scrollviewOtherleagueoflegendscareer;
    this.textviewOtherleagueoflegendscareerAwayTournamentExperience = textviewOtherleagueoflegendscareerAwayTournamentExperience;
    this.textviewOtherleagueoflegendscareerBootcampExperience = textviewOtherleagueoflegendscareerBootcampExperience;
    this.textviewOtherleagueoflegendscareerCaptainExperience = textviewOtherleagueoflegendscareerCaptainExperience;
    this.textviewOtherleagueoflegendscareerCoachExperience = textviewOtherleagueoflegendscareerCoachExperience;
    this.textviewOtherleagueoflegendscareerError = textviewOtherleagueoflegendscareerError;
    this.textviewOtherleagueoflegendscareerRelocation = textviewOtherleagueoflegendscareerRelocation;
    this.textviewOtherleagueoflegendscareerTrainingInBootcamp = textviewOtherleagueoflegendscareerTrainingInBootcamp;
    this.viewOtherleagueoflegendscareerReadyToTitle = viewOtherleagueoflegendscareerReadyToTitle;
  }

  /**
   * Returns the root ConstraintLayout and narrows the ViewBinding return type, so callers get the
   * concrete layout class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentOtherLeagueoflegendsCareerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: with a null parent, parent.addView
   * throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentOtherLeagueoflegendsCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attaching, so the call returns the
    // layout's own root rather than parent; a non-null parent still lets the inflater build
    // matching layout params for that root.
    View root = inflater.inflate(R.layout.fragment_other_leagueoflegends_career, parent, false);
    if (attachToParent) {
      // Adding the view manually after inflation keeps root pointing at the layout's
      // ConstraintLayout, which is the view bind expects.
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout gets the same missing-view check as a
    // view bound directly.
    return bind(root);
  }

  @NonNull
  public static FragmentOtherLeagueoflegendsCareerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that failed, which the error message then names.
    int id;
    // Each step below sets id, searches the root's descendants and leaves the block on the first
    // null. The lookups run in field order, so when several views are missing only the first one
    // in that order is reported.
    missingId: {
      id = R.id.fieldview_otherleagueoflegendscareer_achievements;
      // findChildViewById returns a generic type. If a view with this id exists but is not a
      // FieldView, this assignment throws ClassCastException instead of taking the missing-id
      // path.
      FieldView fieldviewOtherleagueoflegendscareerAchievements = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerAchievements == null) {
        break missingId;
      }

      id = R.id.fieldview_otherleagueoflegendscareer_career_started_at;
      FieldView fieldviewOtherleagueoflegendscareerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_otherleagueoflegendscareer_job_status;
      FieldView fieldviewOtherleagueoflegendscareerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_otherleagueoflegendscareer_league;
      FieldView fieldviewOtherleagueoflegendscareerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_otherleagueoflegendscareer_nickname;
      FieldView fieldviewOtherleagueoflegendscareerNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerNickname == null) {
        break missingId;
      }

      id = R.id.fieldview_otherleagueoflegendscareer_tournament_experience;
      FieldView fieldviewOtherleagueoflegendscareerTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerTournamentExperience == null) {
        break missingId;
      }

      id = R.id.fieldview_otherleagueoflegendscareer_wage_from;
      FieldView fieldviewOtherleagueoflegendscareerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherleagueoflegendscareerWageFrom == null) {
        break missingId;
      }

      id = R.id.filedview_otherleagueoflegendscareer_highest_rank;
      FieldView filedviewOtherleagueoflegendscareerHighestRank = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOtherleagueoflegendscareerHighestRank == null) {
        break missingId;
      }

      id = R.id.filedview_otherleagueoflegendscareer_team_role;
      FieldView filedviewOtherleagueoflegendscareerTeamRole = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOtherleagueoflegendscareerTeamRole == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so id is not changed and this step cannot break
      // out. A root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root cast. From here on, a break reports ids from the scroll view
      // onward.
      id = R.id.scrollview_otherleagueoflegendscareer;
      NestedScrollView scrollviewOtherleagueoflegendscareer = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtherleagueoflegendscareer == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_away_tournament_experience;
      AppCompatTextView textviewOtherleagueoflegendscareerAwayTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerAwayTournamentExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_bootcamp_experience;
      AppCompatTextView textviewOtherleagueoflegendscareerBootcampExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerBootcampExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_captain_experience;
      AppCompatTextView textviewOtherleagueoflegendscareerCaptainExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerCaptainExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_coach_experience;
      AppCompatTextView textviewOtherleagueoflegendscareerCoachExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerCoachExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_error;
      AppCompatTextView textviewOtherleagueoflegendscareerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerError == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_relocation;
      AppCompatTextView textviewOtherleagueoflegendscareerRelocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerRelocation == null) {
        break missingId;
      }

      id = R.id.textview_otherleagueoflegendscareer_training_in_bootcamp;
      AppCompatTextView textviewOtherleagueoflegendscareerTrainingInBootcamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherleagueoflegendscareerTrainingInBootcamp == null) {
        break missingId;
      }

      // Last lookup; its LinearLayout type must match the layout, or the assignment throws
      // ClassCastException.
      id = R.id.view_otherleagueoflegendscareer_ready_to_title;
      LinearLayout viewOtherleagueoflegendscareerReadyToTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherleagueoflegendscareerReadyToTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view, so every constructor argument is
      // non-null. The root is cast again here for the rootView argument, which is the same object
      // as frameLayout.
      return new FragmentOtherLeagueoflegendsCareerBinding((ConstraintLayout) rootView,
          fieldviewOtherleagueoflegendscareerAchievements,
          fieldviewOtherleagueoflegendscareerCareerStartedAt,
          fieldviewOtherleagueoflegendscareerJobStatus, fieldviewOtherleagueoflegendscareerLeague,
          fieldviewOtherleagueoflegendscareerNickname,
          fieldviewOtherleagueoflegendscareerTournamentExperience,
          fieldviewOtherleagueoflegendscareerWageFrom, filedviewOtherleagueoflegendscareerHighestRank,
          filedviewOtherleagueoflegendscareerTeamRole, frameLayout, scrollviewOtherleagueoflegendscareer,
          textviewOtherleagueoflegendscareerAwayTournamentExperience,
          textviewOtherleagueoflegendscareerBootcampExperience,
          textviewOtherleagueoflegendscareerCaptainExperience,
          textviewOtherleagueoflegendscareerCoachExperience,
          textviewOtherleagueoflegendscareerError, textviewOtherleagueoflegendscareerRelocation,
          textviewOtherleagueoflegendscareerTrainingInBootcamp, viewOtherleagueoflegendscareerReadyToTitle);
    }
    // Runs only after a break. For example, if all nine field views are present but the scroll
    // view is missing, id still holds R.id.scrollview_otherleagueoflegendscareer, getResourceName
    // turns it into that resource's full name, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException whose text carries the resource name, so
    // the failing layout entry can be found from the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
