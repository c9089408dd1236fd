/*
 * Fills the career edit form by adding one item delegate at a time to the FormAdapter2, in the
 * fixed order written below. Each item is built with its question text from the recycler's
 * resources, handed to the matching configure method on EditCsgoCareerView, and the delegate that
 * method returns is what gets added. Only the isMmo flag and the experience value of the incoming
 * ViewModel change which items appear; every other item is added for every state. Being a
 * (ViewModel) -> Unit, an instance can be passed wherever such a function is expected.
 */
package ooo.just.features.csgocareeredit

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
import ooo.just.features.csgocareeredit.EditCsgoCareerView.ViewModel

/**
 * Adds the career form fields to the adapter for the given state.
 */
internal class CareerFormFiller(
    private val adapter: FormAdapter2,
    private val view: EditCsgoCareerView,
    private val recycler: RecyclerView,
) : (ViewModel) -> Unit {

    /**
     * Adds between 15 and 18 delegates: for example isMmo = false with Professional experience
     * adds all 18, while isMmo = true with any other experience skips job status, wage and league,
     * leaving 15.
     */
    override fun invoke(viewModel: ViewModel) {
        // The started-in chooser is added first for every state; chooser configure methods also
        // receive the context alongside the delegate.
        adapter.addDelegate(
            view.configureCareerStartedAtItem(
                startedAtItemDelegate = ChooserItemDelegate2(
                    question = recycler.context.getString(
                        R.string.started_in
                    )
                ),
                context = recycler.context
            )
        )

        (!viewModel.isMmo)
            .takeIf { it }
            ?.let {
                // Negating isMmo and calling takeIf { it } yields null when isMmo is true, so the
                // safe-call let and the job status item are skipped for MMO states.
                adapter.addDelegate(
                    delegate = view
                        .configureJobStatusItem(
                            delegate = ChooserItemDelegate2(
                                question = recycler.context.getString(R.string.job_status)
                            ),
                            context = recycler.context
                        )
                )
            }

        (!viewModel.isMmo)
            .takeIf { it }
            ?.let {
                // The same condition is evaluated again for the wage field, an editable item with
                // a prefixed dollar sign and at most 9 input characters.
                adapter.addDelegate(
                    delegate = view
                        .configureWageItem(
                            delegate = SignedEditableItemDelegate2(
                                question = recycler.resources.getString(
                                    R.string.wage_from
                                ),
                                sign = recycler.resources.getString(
                                    R.string.dollar_sign
                                ),
                                isSignPrefixed = true,
                                maxInputLength = 9
                            ),
                            context = recycler.context
                        )
                )
            }

        // takeIf keeps the experience only when it equals Experience.Professional; any other value
        // becomes null and the league item is left out.
        viewModel.experience
            .takeIf { it == Experience.Professional }
            ?.let {
                // Unlike the chooser items, configureLeagueItem is given only the delegate,
                // without a context.
                adapter.addDelegate(
                    view.configureLeagueItem(
                        TransitionItemDelegate2(
                            question = recycler.context
                                .getString(R.string.league)
                        )
                    )
                )
            }

        // From here on every item is added regardless of the view model.
        adapter.addDelegate(
            view.configureTeamRoleItem(
                ChooserItemDelegate2(
                    question = recycler.context
                        .getString(R.string.team_role)
                ),
                context = recycler.context
            )
        )

        // Highest rank uses a transition item but, unlike league, its configure method also takes
        // the context.
        adapter.addDelegate(
            view.configureHighestRankItem(
                TransitionItemDelegate2(
                    question = recycler.context
                        .getString(R.string.highest_rank)
                ),
                context = recycler.context
            )
        )

        // Free-text nickname field capped at 50 characters.
        adapter.addDelegate(
            view.configureNicknameItem(
                EditableItemDelegate2(
                    question = recycler.resources
                        .getString(R.string.in_game_nickname),
                    maxInputLength = 50
                ),
                context = recycler.context
            )
        )

        // Heading row with a primary icon and an info icon, placed before the four experience
        // checkboxes that follow.
        adapter.addDelegate(
            view.configureHaveYouTitleItem(
                IconedTextItemDelegate(
                    text = recycler.resources
                        .getString(R.string.additional_skills),
                    primaryIcon = ContextCompat.getDrawable(
                        recycler.context,
                        R.drawable.ic_career_options
                    ),
                    secondaryIcon = ContextCompat.getDrawable(
                        recycler.context,
                        R.drawable.ic_info
                    )
                )
            )
        )

        // Captain, coach, bootcamp and away-tournament experience are plain checkable items whose
        // configure methods take no context.
        adapter.addDelegate(
            view.configureCaptainExperienceItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.captain_experience)
                )
            )
        )

        adapter.addDelegate(
            view.configureCoachExperienceItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.coach_experience)
                )
            )
        )

        adapter.addDelegate(
            view.configureBootcampExperienceItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.bootcamp_experience)
                )
            )
        )

        adapter.addDelegate(
            view.configureAwayTournamentExperienceItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.away_tournament_experience)
                )
            )
        )

        // Tournament experience and achievements switch back to chooser items, so their configure
        // calls pass the context again.
        adapter.addDelegate(
            view.configureTournamentExperienceItem(
                ChooserItemDelegate2(
                    question = recycler.context
                        .getString(R.string.tournament_experience)
                ),
                context = recycler.context
            )
        )

        adapter.addDelegate(
            view.configureAchievementItem(
                ChooserItemDelegate2(
                    question = recycler.context
                        .getString(R.string.achievements)
                ),
                context = recycler.context
            )
        )

        // Second heading row, built with the same two drawables as the first, introducing the last
        // three checkable items.
        adapter.addDelegate(
            view.configureReadyToTitleItem(
                IconedTextItemDelegate(
                    text = recycler.resources
                        .getString(R.string.ready_to),
                    primaryIcon = ContextCompat.getDrawable(
                        recycler.context,
                        R.drawable.ic_career_options
                    ),
                    secondaryIcon = ContextCompat.getDrawable(
                        recycler.context,
                        R.drawable.ic_info
                    )
                )
            )
        )

        adapter.addDelegate(
            view.configureRelocationItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.relocation)
                )
            )
        )

        adapter.addDelegate(
            view.configureTrainingInBootcampItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.training_in_bootcamp)
                )
            )
        )

        // Away tournaments is the last delegate added on every call.
        adapter.addDelegate(
            view.configureAwayTournamentsItem(
                CheckableItemDelegate(
                    question = recycler.context
                        .getString(R.string.away_tournaments)
                )
            )
        )
    }
}
