/*
 * Fills a FormAdapter2 with the delegates of the career edit form. Each delegate is built with a
 * label read from the RecyclerView's context or resources. It is then handed to the matching
 * configure method on EditLeagueOfLegendsCareerView, and whatever that method returns is added to
 * the adapter. The calls run in one fixed sequence. The view model is read only for its
 * experience, which decides whether the league item is added.
 */
package ooo.just.features.lolcareeredit

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.domain.common.Experience

/**
 * The RecyclerView is used only as the source of the context and resources for strings and
 * drawables. Because this class is a function type, it can be passed wherever a consumer of the
 * ViewModel is expected.
 */
internal class ConfigureCareerFormItems(private val formAdapter : FormAdapter2,
                                        private val careerView : EditLeagueOfLegendsCareerView,
                                        private val recyclerView : RecyclerView) : (EditLeagueOfLegendsCareerView.ViewModel) -> Unit {

    /**
     * Adds the delegates one after another in the order written, so moving a call changes the
     * order in which they are registered on the adapter. Most configure methods also receive the
     * context. The league item, the checkable items and the two title items receive only the
     * delegate.
     */
    override fun invoke(model : EditLeagueOfLegendsCareerView.ViewModel) {
        formAdapter
            .addDelegate(careerView.configureCareerStartedAtItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.started_in)), recyclerView.context))
        formAdapter
            .addDelegate(careerView.configureJobStatusItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.job_status)), recyclerView.context))
        // The wage field gets its label and the dollar sign string from resources, plus the
        // literal arguments true and 9.
        formAdapter
            .addDelegate(careerView.configureWageItem(SignedEditableItemDelegate2(recyclerView.resources.getString(R.string.wage_from), recyclerView.resources.getString(R.string.dollar_sign), true, 9), recyclerView.context))
        // The league item is only shown for professional players
        model
            .experience
            .takeIf { it == Experience.Professional }
            ?.also {
                // This block runs only when experience equals Experience.Professional. For any
                // other value takeIf yields null and the safe call skips the block, so the team
                // role item follows the wage item directly.
                formAdapter
                    .addDelegate(careerView.configureLeagueItem(TransitionItemDelegate2(recyclerView.context.getString(R.string.league))))
            }
        formAdapter
            .addDelegate(careerView.configureTeamRoleItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.team_role)), recyclerView.context))
        formAdapter
            .addDelegate(careerView.configureHighestRankItem(TransitionItemDelegate2(recyclerView.context.getString(R.string.highest_rank)), recyclerView.context))
        // The nickname field is created with maxInputLength set to 50 through a named argument.
        formAdapter
            .addDelegate(careerView.configureNicknameItem(EditableItemDelegate2(recyclerView.resources.getString(R.string.in_game_nickname), maxInputLength = 50), recyclerView.context))
        // Both drawables come from ContextCompat.getDrawable, which returns a nullable Drawable.
        // This title comes just before the four checkable experience items. The ready-to title
        // further down uses the same two drawables and comes before the last three checkable
        // items.
        formAdapter
            .addDelegate(careerView.configureHaveYouTitleItem(IconedTextItemDelegate(recyclerView.resources.getString(R.string.additional_skills), ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_career_options), ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info))))
        formAdapter
            .addDelegate(careerView.configureCaptainExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.captain_experience))))
        formAdapter
            .addDelegate(careerView.configureCoachExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.coach_experience))))
        formAdapter
            .addDelegate(careerView.configureBootcampExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.bootcamp_experience))))
        formAdapter
            .addDelegate(careerView.configureAwayTournamentExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.away_tournament_experience))))
        // After the run of checkable items, tournament experience and achievements switch back to
        // chooser delegates that also receive the context.
        formAdapter
            .addDelegate(careerView.configureTournamentExperienceItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.tournament_experience)), recyclerView.context))
        formAdapter
            .addDelegate(careerView.configureAchievementItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.achievements)), recyclerView.context))
        formAdapter
            .addDelegate(careerView.configureReadyToTitleItem(IconedTextItemDelegate(recyclerView.resources.getString(R.string.ready_to), ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_career_options), ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info))))
        formAdapter
            .addDelegate(careerView.configureRelocationItem(CheckableItemDelegate(recyclerView.context.getString(R.string.relocation))))
        formAdapter
            .addDelegate(careerView.configureTrainingInBootcampItem(CheckableItemDelegate(recyclerView.context.getString(R.string.training_in_bootcamp))))
        formAdapter
            .addDelegate(careerView.configureAwayTournamentsItem(CheckableItemDelegate(recyclerView.context.getString(R.string.away_tournaments))))
    }
}
