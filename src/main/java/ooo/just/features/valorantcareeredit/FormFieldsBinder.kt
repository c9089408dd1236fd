/*
 * Fills a form adapter with the row delegates of the career edit form, using one view model. For
 * each row it builds a delegate from a label resource and passes it to the matching configure
 * method on the career view. It then adds whatever that method returns to the adapter. The view
 * model only decides whether the league row is included, and every other row is added on each
 * call. The recycler view is used only as the source of context, strings and drawables.
 */
package ooo.just.features.valorantcareeredit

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
 * Holds three collaborators for the binder's lifetime: invoke changes the adapter, and the career
 * view supplies the setup for each delegate before it is added.
 */
internal class FormFieldsBinder(
        private val formAdapter: FormAdapter2,
        private val careerView: ValorantCareerEditView,
        private val recyclerView: RecyclerView
) : (ValorantCareerEditView.ViewModel) -> Unit {

    /**
     * Adds delegates in the fixed sequence written here, one addDelegate per row: 19 in all when
     * experience is Professional and 18 otherwise. The league step uses takeIf, which yields null
     * for any other experience. The safe call then skips addDelegate, and because arguments are
     * evaluated only after the receiver, the TransitionItemDelegate2 is never built and
     * configureLeagueItem is never called.
     */
    override fun invoke(viewModel: ValorantCareerEditView.ViewModel) {
        // Chooser rows like this one are configured with the context as a second argument, while
        // the league, title and checkable rows are configured from the delegate alone.
        formAdapter.addDelegate(
                careerView.configureCareerStartedAtItem(
                        ChooserItemDelegate2(
                                recyclerView.context.getString(R.string.started_in)
                        ),
                        recyclerView.context
                )
        )
        formAdapter.addDelegate(
                careerView.configureJobStatusItem(
                        ChooserItemDelegate2(
                                recyclerView.context.getString(R.string.job_status)
                        ),
                        recyclerView.context
                )
        )
        // The wage row takes two strings, the wage_from label and the dollar_sign text, plus true
        // and 9, which are passed positionally to SignedEditableItemDelegate2.
        formAdapter.addDelegate(
                careerView.configureWageItem(
                        SignedEditableItemDelegate2(
                                recyclerView.resources.getString(R.string.wage_from),
                                recyclerView.resources.getString(R.string.dollar_sign),
                                true,
                                9
                        ),
                        recyclerView.context
                )
        )
        // The league field is only shown to professional players
        formAdapter.takeIf { viewModel.experience == Experience.Professional }
                ?.addDelegate(
                        careerView.configureLeagueItem(
                                TransitionItemDelegate2(
                                        recyclerView.context.getString(R.string.league)
                                )
                        )
                )
        formAdapter.addDelegate(
                careerView.configureTeamRoleItem(
                        ChooserItemDelegate2(
                                recyclerView.context.getString(R.string.team_role)
                        ),
                        recyclerView.context
                )
        )
        // Highest rank uses a transition delegate like the league row, but unlike that row it is
        // added unconditionally and configured with the context.
        formAdapter.addDelegate(
                careerView.configureHighestRankItem(
                        TransitionItemDelegate2(
                                recyclerView.context.getString(R.string.highest_rank)
                        ),
                        recyclerView.context
                )
        )
        // The nickname row is the only plain editable delegate and the only one that sets
        // maxLength, which is given by name as 50.
        formAdapter.addDelegate(
                careerView.configureNicknameItem(
                        EditableItemDelegate2(
                                recyclerView.resources.getString(R.string.in_game_nickname),
                                maxLength = 50
                        ),
                        recyclerView.context
                )
        )
        formAdapter.addDelegate(
                careerView.configureCharactersItem(
                        ChooserItemDelegate2(
                                recyclerView.context.getString(R.string.most_played_characters)
                        ),
                        recyclerView.context
                )
        )
        // A title row that heads the skill rows after it: four checkable experience rows and then
        // two choosers. Both drawables, the options icon and the info icon, are loaded through
        // ContextCompat on each call, and the same pair is loaded again for the second title row.
        formAdapter.addDelegate(
                careerView.configureHaveYouTitleItem(
                        IconedTextItemDelegate(
                                recyclerView.resources.getString(R.string.additional_skills),
                                ContextCompat.getDrawable(
                                        recyclerView.context,
                                        R.drawable.ic_career_options
                                ),
                                ContextCompat.getDrawable(
                                        recyclerView.context,
                                        R.drawable.ic_info
                                )
                        )
                )
        )
        // Checkable rows are configured from the delegate alone, without a context, and the four
        // here differ only in their label.
        formAdapter.addDelegate(
                careerView.configureCaptainExperienceItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.captain_experience)
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureCoachExperienceItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.coach_experience)
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureBootcampExperienceItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.bootcamp_experience)
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureAwayTournamentExperienceItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.away_tournament_experience)
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureTournamentExperienceItem(
                        ChooserItemDelegate2(
                                recyclerView.context.getString(R.string.tournament_experience)
                        ),
                        recyclerView.context
                )
        )
        formAdapter.addDelegate(
                careerView.configureAchievementItem(
                        ChooserItemDelegate2(
                                recyclerView.context.getString(R.string.achievements)
                        ),
                        recyclerView.context
                )
        )
        // The second title row uses the same two drawables as the first and heads the three
        // checkable rows that end the form.
        formAdapter.addDelegate(
                careerView.configureReadyToTitleItem(
                        IconedTextItemDelegate(
                                recyclerView.resources.getString(R.string.ready_to),
                                ContextCompat.getDrawable(
                                        recyclerView.context,
                                        R.drawable.ic_career_options
                                ),
                                ContextCompat.getDrawable(
                                        recyclerView.context,
                                        R.drawable.ic_info
                                )
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureRelocationItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.relocation)
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureTrainingInBootcampItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.training_in_bootcamp)
                        )
                )
        )
        formAdapter.addDelegate(
                careerView.configureAwayTournamentsItem(
                        CheckableItemDelegate(
                                recyclerView.context.getString(R.string.away_tournaments)
                        )
                )
        )
    }
}
