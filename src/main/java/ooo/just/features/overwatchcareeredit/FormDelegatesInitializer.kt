/*
 * Builds the career edit form by registering one item delegate per field with the form adapter.
 * For each field it creates a delegate whose label comes from the recycler view's resources. It
 * passes that delegate to the matching configure method on the view and adds whatever that method
 * returns to the adapter. The model is read only for its experience, which decides whether the
 * league field is registered at all. Each call registers the full set again, and nothing here
 * removes delegates added by an earlier call.
 */
package ooo.just.features.overwatchcareeredit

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
 * The recycler view is used only as the source of context and resources for labels and icons, so
 * it must already be attached to a context when invoke runs.
 */
internal class FormDelegatesInitializer(
        private val adapter: FormAdapter2,
        private val view: EditOverwatchCareerView,
        private val recyclerView: RecyclerView
) : (EditOverwatchCareerView.ViewModel) -> Unit {
    override fun invoke(model: EditOverwatchCareerView.ViewModel) {
        adapter.addDelegate(view.configureCareerStartedAtItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.started_in)), recyclerView.context))
        adapter.addDelegate(view.configureJobStatusItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.job_status)), recyclerView.context))
        // Wage gets a dollar sign as well as its label. The league block after it turns the
        // adapter into null unless experience is Professional, so the safe call skips adding that
        // delegate. The check uses the experience value at the time of this call only.
        adapter.addDelegate(view.configureWageItem(SignedEditableItemDelegate2(recyclerView.resources.getString(R.string.wage_from), recyclerView.resources.getString(R.string.dollar_sign), true, 9), recyclerView.context))
        // The league item is only shown for professional players
        adapter
                .let { if (model.experience == Experience.Professional) it else null }
                ?.addDelegate(view.configureLeagueItem(TransitionItemDelegate2(recyclerView.context.getString(R.string.league))))
        // Most chooser items pass the context to their configure method, while the league
        // transition item above does not.
        adapter.addDelegate(view.configureTeamRoleItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.team_role)), recyclerView.context))
        adapter.addDelegate(view.configureHighestRankItem(TransitionItemDelegate2(recyclerView.context.getString(R.string.highest_rank)), recyclerView.context))
        adapter.addDelegate(view.configureNicknameItem(EditableItemDelegate2(recyclerView.resources.getString(R.string.in_game_nickname), maxLength = 50), recyclerView.context))
        // The highest MMR field is marked numeric and given a maximum length of 6, whereas the
        // nickname allows 50.
        adapter.addDelegate(view.configureHighestMmrItem(EditableItemDelegate2(recyclerView.resources.getString(R.string.highest_mmr), isNumberic = true, maxLength = 6), recyclerView.context))
        adapter.addDelegate(view.configurePlatformItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.platforms)), recyclerView.context))
        // This title item carries two icons from ContextCompat.getDrawable, whose result is
        // nullable, and its configure method takes no context. It precedes the four checkable
        // experience items below.
        adapter.addDelegate(view.configureHaveYouTitleItem(IconedTextItemDelegate(
                recyclerView.resources.getString(R.string.additional_skills),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_career_options),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info)
        )))
        // The checkable experience items are created with only a label and configured without a
        // context, each by its own view method.
        adapter.addDelegate(view.configureCaptainExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.captain_experience))))
        adapter.addDelegate(view.configureCoachExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.coach_experience))))
        adapter.addDelegate(view.configureBootcampExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.bootcamp_experience))))
        adapter.addDelegate(view.configureAwayTournamentExperienceItem(CheckableItemDelegate(recyclerView.context.getString(R.string.away_tournament_experience))))
        // The tournament and achievement choosers follow the checkable items and, like the other
        // choosers, receive the context for configuration.
        adapter.addDelegate(view.configureTournamentExperienceItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.tournament_experience)), recyclerView.context))
        adapter.addDelegate(view.configureAchievementItem(ChooserItemDelegate2(recyclerView.context.getString(R.string.achievements)), recyclerView.context))
        // This second title item uses the same two icons as the first one. It precedes the three
        // checkable readiness items that close the form.
        adapter.addDelegate(view.configureReadyToTitleItem(IconedTextItemDelegate(
                recyclerView.resources.getString(R.string.ready_to),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_career_options),
                ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info)
        )))
        adapter.addDelegate(view.configureRelocationItem(CheckableItemDelegate(recyclerView.context.getString(R.string.relocation))))
        adapter.addDelegate(view.configureTrainingInBootcampItem(CheckableItemDelegate(recyclerView.context.getString(R.string.training_in_bootcamp))))
        // No delegate is added after this, so the readiness items are the last registered.
        adapter.addDelegate(view.configureAwayTournamentsItem(CheckableItemDelegate(recyclerView.context.getString(R.string.away_tournaments))))
    }
}
