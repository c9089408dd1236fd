/*
 * Binds the inflated fragment_other_dota2_career view tree to typed fields so callers can reach
 * its child views without repeated lookups. Either inflate overload inflates the layout and passes
 * its root to bind. bind finds each required child by resource ID, stops at the first one that is
 * absent, and otherwise passes every view to the private constructor. The root is kept twice: as
 * rootView, which getRoot returns, and as the public frameLayout field, both holding the same
 * ConstraintLayout.
 */
package ooo.just.features.justcareers.dota2careerother.databinding;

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
import ooo.just.features.justcareers.dota2careerother.R;

/**
 * Only bind can create instances, because the constructor is private, so every field of a built
 * binding is non-null and set once; callers can read them directly without null checks.
 */
public final class FragmentOtherDota2CareerBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same object as frameLayout, because bind casts the one root
   * view into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldviewOtherdota2careerAchievements;

  @NonNull
  public final FieldView fieldviewOtherdota2careerCareerStartedAt;

  @NonNull
  public final FieldView fieldviewOtherdota2careerJobStatus;

  @NonNull
  public final FieldView fieldviewOtherdota2careerLeague;

  @NonNull
  public final FieldView fieldviewOtherdota2careerNickname;

  @NonNull
  public final FieldView fieldviewOtherdota2careerTournamentExperience;

  @NonNull
  public final FieldView fieldviewOtherdota2careerWageFrom;

  @NonNull
  public final FieldView filedviewOtherdota2careerHighestRank;

  @NonNull
  public final FieldView filedviewOtherdota2careerTeamRole;

  /**
   * Unlike the other public fields, this view is never looked up by ID; it is the binding's root
   * view cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollviewOtherdota2career;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerAwayTournamentExperience;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerBootcampExperience;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerCaptainExperience;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerCoachExperience;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerError;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerRelocation;

  @NonNull
  public final AppCompatTextView textviewOtherdota2careerTrainingInBootcamp;

  @NonNull
  public final LinearLayout viewOtherdota2careerReadyToTitle;

  /**
   * Many parameters share a type (nine FieldView, seven AppCompatTextView), so the argument order
   * in bind must match this list exactly; swapping two of the same type still compiles but binds
   * fields to the wrong views.
   */
  private FragmentOtherDota2CareerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldviewOtherdota2careerAchievements,
      @NonNull FieldView fieldviewOtherdota2careerCareerStartedAt,
      @NonNull FieldView fieldviewOtherdota2careerJobStatus,
      @NonNull FieldView fieldviewOtherdota2careerLeague,
      @NonNull FieldView fieldviewOtherdota2careerNickname,
      @NonNull FieldView fieldviewOtherdota2careerTournamentExperience,
      @NonNull FieldView fieldviewOtherdota2careerWageFrom,
      @NonNull FieldView filedviewOtherdota2careerHighestRank,
      @NonNull FieldView filedviewOtherdota2careerTeamRole,
      @NonNull ConstraintLayout frameLayout, @NonNull NestedScrollView scrollviewOtherdota2career,
      @NonNull AppCompatTextView textviewOtherdota2careerAwayTournamentExperience,
      @NonNull AppCompatTextView textviewOtherdota2careerBootcampExperience,
      @NonNull AppCompatTextView textviewOtherdota2careerCaptainExperience,
      @NonNull AppCompatTextView textviewOtherdota2careerCoachExperience,
      @NonNull AppCompatTextView textviewOtherdota2careerError,
      @NonNull AppCompatTextView textviewOtherdota2careerRelocation,
      @NonNull AppCompatTextView textviewOtherdota2careerTrainingInBootcamp,
      @NonNull LinearLayout viewOtherdota2careerReadyToTitle) {
    this.rootView = rootView;
    this.fieldviewOtherdota2careerAchievements = fieldviewOtherdota2careerAchievements;
    this.fieldviewOtherdota2careerCareerStartedAt = fieldviewOtherdota2careerCareerStartedAt;
    this.fieldviewOtherdota2careerJobStatus = fieldviewOtherdota2careerJobStatus;
    this.fieldviewOtherdota2careerLeague = fieldviewOtherdota2careerLeague;
    this.fieldviewOtherdota2careerNickname = fieldviewOtherdota2careerNickname;
    this.fieldviewOtherdota2careerTournamentExperience = fieldviewOtherdota2careerTournamentExperience;
    this.fieldviewOtherdota2careerWageFrom = fieldviewOtherdota2careerWageFrom;
    this.filedviewOtherdota2careerHighestRank = filedviewOtherdota2careerHighestRank;
    this.filedviewOtherdota2careerTeamRole = filedviewOtherdota2careerTeamRole;
    this.frameLayout = frameLayout;
    this.scrollviewOtherdota2career = scrollviewOtherdota2career;
    this.textviewOtherdota2careerAwayTournamentExperience = textviewOtherdota2careerAwayTournamentExperience;
    this.textviewOtherdota2careerBootcampExperience = textviewOtherdota2careerBootcampExperience;
    this.textviewOtherdota2careerCaptainExperience = textviewOtherdota2careerCaptainExperience;
    this.textviewOtherdota2careerCoachExperience = textviewOtherdota2careerCoachExperience;
    this.textviewOtherdota2careerError = textviewOtherdota2careerError;
    this.textviewOtherdota2careerRelocation = textviewOtherdota2careerRelocation;
    this.textviewOtherdota2careerTrainingInBootcamp = textviewOtherdota2careerTrainingInBootcamp;
    this.viewOtherdota2careerReadyToTitle = viewOtherdota2careerReadyToTitle;
  }

  /**
   * Returns the layout's top-level ConstraintLayout, the same instance exposed as frameLayout;
   * hosts typically hand this view to the framework as the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters from the XML are
   * not resolved against any container and the returned root is detached.
   */
  @NonNull
  public static FragmentOtherDota2CareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherDota2CareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the layout's own root instead of the
    // parent, which bind needs as the ConstraintLayout; the parent is still used to generate
    // matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_other_dota2_career, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps the returned root as the layout root, while still
      // allowing the caller to request attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view whose root must be a ConstraintLayout; each required child
   * must exist under it, or the method throws instead of returning a partial binding.
   */
  @NonNull
  public static FragmentOtherDota2CareerBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below; the only way to return
    // a binding is to reach the end of the block with every view found.
    missingId: {
      id = R.id.fieldview_otherdota2career_achievements;
      // findChildViewById searches the descendants of rootView and its generic return type is
      // inferred from the assignment; if the view with this ID is of another class, the assignment
      // fails with a ClassCastException rather than returning null.
      FieldView fieldviewOtherdota2careerAchievements = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerAchievements == null) {
        break missingId;
      }

      id = R.id.fieldview_otherdota2career_career_started_at;
      FieldView fieldviewOtherdota2careerCareerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerCareerStartedAt == null) {
        break missingId;
      }

      id = R.id.fieldview_otherdota2career_job_status;
      FieldView fieldviewOtherdota2careerJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerJobStatus == null) {
        break missingId;
      }

      id = R.id.fieldview_otherdota2career_league;
      FieldView fieldviewOtherdota2careerLeague = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerLeague == null) {
        break missingId;
      }

      id = R.id.fieldview_otherdota2career_nickname;
      // Example: if the layout has no view with this ID, the lookup returns null, id still equals
      // R.id.fieldview_otherdota2career_nickname, and the thrown message ends with its resource
      // name, in the form package:id/fieldview_otherdota2career_nickname.
      FieldView fieldviewOtherdota2careerNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerNickname == null) {
        break missingId;
      }

      id = R.id.fieldview_otherdota2career_tournament_experience;
      FieldView fieldviewOtherdota2careerTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerTournamentExperience == null) {
        break missingId;
      }

      id = R.id.fieldview_otherdota2career_wage_from;
      FieldView fieldviewOtherdota2careerWageFrom = ViewBindings.findChildViewById(rootView, id);
      if (fieldviewOtherdota2careerWageFrom == null) {
        break missingId;
      }

      id = R.id.filedview_otherdota2career_highest_rank;
      FieldView filedviewOtherdota2careerHighestRank = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOtherdota2careerHighestRank == null) {
        break missingId;
      }

      id = R.id.filedview_otherdota2career_team_role;
      FieldView filedviewOtherdota2careerTeamRole = ViewBindings.findChildViewById(rootView, id);
      if (filedviewOtherdota2careerTeamRole == null) {
        break missingId;
      }

      // The cast happens only after the nine FieldView lookups succeed, so a root of another class
      // gets past those checks and then fails here with a ClassCastException, not the missing-view
      // exception.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.scrollview_otherdota2career;
      NestedScrollView scrollviewOtherdota2career = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtherdota2career == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_away_tournament_experience;
      AppCompatTextView textviewOtherdota2careerAwayTournamentExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerAwayTournamentExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_bootcamp_experience;
      AppCompatTextView textviewOtherdota2careerBootcampExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerBootcampExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_captain_experience;
      AppCompatTextView textviewOtherdota2careerCaptainExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerCaptainExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_coach_experience;
      AppCompatTextView textviewOtherdota2careerCoachExperience = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerCoachExperience == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_error;
      AppCompatTextView textviewOtherdota2careerError = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerError == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_relocation;
      AppCompatTextView textviewOtherdota2careerRelocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerRelocation == null) {
        break missingId;
      }

      id = R.id.textview_otherdota2career_training_in_bootcamp;
      AppCompatTextView textviewOtherdota2careerTrainingInBootcamp = ViewBindings.findChildViewById(rootView, id);
      if (textviewOtherdota2careerTrainingInBootcamp == null) {
        break missingId;
      }

      // The last required lookup; only after it succeeds is every constructor argument known to be
      // non-null.
      id = R.id.view_otherdota2career_ready_to_title;
      LinearLayout viewOtherdota2careerReadyToTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherdota2careerReadyToTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the rootView and frameLayout fields end up
      // referring to the same object.
      return new FragmentOtherDota2CareerBinding((ConstraintLayout) rootView,
          fieldviewOtherdota2careerAchievements, fieldviewOtherdota2careerCareerStartedAt,
          fieldviewOtherdota2careerJobStatus, fieldviewOtherdota2careerLeague,
          fieldviewOtherdota2careerNickname, fieldviewOtherdota2careerTournamentExperience,
          fieldviewOtherdota2careerWageFrom, filedviewOtherdota2careerHighestRank,
          filedviewOtherdota2careerTeamRole, frameLayout, scrollviewOtherdota2career,
          textviewOtherdota2careerAwayTournamentExperience, textviewOtherdota2careerBootcampExperience,
          textviewOtherdota2careerCaptainExperience, textviewOtherdota2careerCoachExperience,
          textviewOtherdota2careerError, textviewOtherdota2careerRelocation,
          textviewOtherdota2careerTrainingInBootcamp, viewOtherdota2careerReadyToTitle);
    }
    // Reached only through a break, when id still holds the ID that failed; getResourceName turns
    // the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException, so callers that expect this failure
    // must catch that type, since no other exception is declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
