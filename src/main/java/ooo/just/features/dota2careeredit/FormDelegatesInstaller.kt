/*
 * Builds the career edit form by handing a freshly built delegate to one of the edit view's
 * configure methods and adding whatever that method returns to the form adapter. It acts as a
 * function of the view model and reads only its experience field, which decides whether the league
 * row is included. Labels come from string resources, read through either the recycler view's
 * context or its resources, and the two iconed text rows also load two drawables each. Rows are
 * added in the fixed order written here, with the league row between wage and team role when it is
 * present.
 */
package ooo.just.features.dota2careeredit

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

/** Adds all career form fields to the adapter; the league field only for professional experience. */
internal class FormDelegatesInstaller(
    private val formAdapter: FormAdapter2<EditDota2CareerView.UiEvent>,
    private val editView: EditDota2CareerView,
    private val recyclerView: RecyclerView
) : Function1<EditDota2CareerView.ViewModel, Unit> {
    /**
     * Of the 18 addDelegate calls, only the league one is conditional, so a non-professional view
     * model produces 17 delegates and a professional one 18. Each call to invoke repeats every
     * addDelegate call on the same adapter.
     */
    override fun invoke(viewModel: EditDota2CareerView.ViewModel) {
        formAdapter.addDelegate(editView.configureCareerStartedAtItem(
            ChooserItemDelegate2(recyclerView.context.getString(R.string.started_in)),
            recyclerView.context
        ))
        formAdapter.addDelegate(editView.configureJobStatusItem(
            ChooserItemDelegate2(recyclerView.context.getString(R.string.job_status)),
            recyclerView.context
        ))
        // Unlike the chooser rows, the wage delegate takes a second string, the dollar sign, which
        // is read from resources alongside its label.
        formAdapter.addDelegate(editView.configureWageItem(
            SignedEditableItemDelegate2(
                recyclerView.resources.getString(R.string.wage_from),
                recyclerView.resources.getString(R.string.dollar_sign),
                true,
                9
            ),
            recyclerView.context
        ))
        // Only Experience.Professional adds the league transition row, and any other experience
        // value skips it. Unlike most configure calls here, configureLeagueItem is given no
        // context.
        if (viewModel.experience == Experience.Professional) {
            formAdapter.addDelegate(editView.configureLeagueItem(
                TransitionItemDelegate2(recyclerView.context.getString(R.string.league))
            ))
        }
        formAdapter.addDelegate(editView.configureTeamRoleItem(
            ChooserItemDelegate2(recyclerView.context.getString(R.string.team_role)),
            recyclerView.context
        ))
        formAdapter.addDelegate(editView.configureHighestRankItem(
            TransitionItemDelegate2(recyclerView.context.getString(R.string.highest_rank)),
            recyclerView.context
        ))
        // The nickname delegate is built with maxLength = 50, passed by name.
        formAdapter.addDelegate(editView.configureNicknameItem(
            EditableItemDelegate2(recyclerView.resources.getString(R.string.in_game_nickname), maxLength = 50),
            recyclerView.context
        ))
        // Both iconed text rows use the same pair of drawables. ContextCompat.getDrawable returns
        // a nullable Drawable, and that value is passed to the delegate as it comes.
        formAdapter.addDelegate(editView.configureHaveYouTitleItem(
            IconedTextItemDelegate(
                recyclerView.resources.getString(R.string.additional_skills),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_career_options),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info)
            )
        ))
        // The four checkable rows that follow differ only in their label and their configure
        // method.
        formAdapter.addDelegate(editView.configureCaptainExperienceItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.captain_experience))
        ))
        formAdapter.addDelegate(editView.configureCoachExperienceItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.coach_experience))
        ))
        formAdapter.addDelegate(editView.configureBootcampExperienceItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.bootcamp_experience))
        ))
        formAdapter.addDelegate(editView.configureAwayTournamentExperienceItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.away_tournament_experience))
        ))
        formAdapter.addDelegate(editView.configureTournamentExperienceItem(
            ChooserItemDelegate2(recyclerView.context.getString(R.string.tournament_experience)),
            recyclerView.context
        ))
        formAdapter.addDelegate(editView.configureAchievementItem(
            ChooserItemDelegate2(recyclerView.context.getString(R.string.achievements)),
            recyclerView.context
        ))
        formAdapter.addDelegate(editView.configureReadyToTitleItem(
            IconedTextItemDelegate(
                recyclerView.resources.getString(R.string.ready_to),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_career_options),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info)
            )
        ))
        formAdapter.addDelegate(editView.configureRelocationItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.relocation))
        ))
        formAdapter.addDelegate(editView.configureTrainingInBootcampItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.training_in_bootcamp))
        ))
        formAdapter.addDelegate(editView.configureAwayTournamentsItem(
            CheckableItemDelegate(recyclerView.context.getString(R.string.away_tournaments))
        ))
    }
}
