/*
 * Fills a form adapter with the career-edit fields that suit the kind of career described by a
 * view model. Each field is built as a delegate whose label comes from the RecyclerView's
 * resources. That delegate is handed to the matching configure method on CareerEditView, and the
 * result is registered on FormAdapter2 through addDelegate. Sections are added strictly in code
 * order: classic statistics, start date, job and wage, game identity, skills, esports history,
 * then readiness. The flags isClassic, isMmo and isEsports are tested independently, so a model
 * with several flags set gets the union of their sections.
 */
package ooo.just.features.careeredit

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2

/**
 * Implements the view-model-to-Unit function type, so an instance can be handed over as a plain
 * callback.
 */
class FormFieldsBinder(
    private val adapter: FormAdapter2,
    private val view: CareerEditView,
    private val recyclerView: RecyclerView
) : (CareerEditView.ViewModel) -> Unit {

    /**
     * Only adds delegates and removes none itself, so each call appends a full set for the given
     * model. Traced counts: a classic-only model gets 16 fields, an esports-only one 15, and an
     * MMO-only one 3 (start date, nickname, server).
     */
    override fun invoke(viewModel: CareerEditView.ViewModel) {

        // Height, weight and the match statistics come first and only for classic careers.
        if (viewModel.isClassic) {
            // Height is the one statistic built with two positional boolean flags instead of the
            // named isDigit argument used by the rest.
            adapter
                .addDelegate(
                    view.configureHeightItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.height_cm),
                            true,
                            true
                        ),
                        recyclerView.context
                    )
                )
            // Weight and the statistics below pass isDigit = true and leave the remaining delegate
            // options at their defaults.
            adapter
                .addDelegate(
                    view.configureWeightItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.weight_kg),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )
            adapter
                .addDelegate(
                    view.configureMatchesPlayedItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.matches_played),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )
            adapter
                .addDelegate(
                    view.configureTimeOnFieldItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.minutes_on_field),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )
            adapter
                .addDelegate(
                    view.configurePassesItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.passes),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )
            // Goals is the last classic-only statistic; after it every career, whatever its flags,
            // gets the start-date chooser.
            adapter
                .addDelegate(
                    view.configureGoalsItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.goals),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )
        }

        // All

        adapter
            .addDelegate(
                view.configureCareerStartedAtItem(
                    ChooserItemDelegate2(
                        recyclerView.context.getString(R.string.started_in)
                    ),
                    recyclerView.context
                )
            )

        // Job status and the wage below are skipped only for MMO careers, so classic and esports
        // careers both get them, as does a model with no flag set.
        if (!viewModel.isMmo) adapter?.apply {
            adapter
                .addDelegate(
                    view.configureJobStatusItem(
                        ChooserItemDelegate2(
                            recyclerView.context.getString(R.string.job_status)
                        ),
                        recyclerView.context
                    )
                )
        }

        if (!viewModel.isMmo) adapter?.apply {
            // Wage pairs its label with a dollar sign and passes maxLength = 9, the same option
            // that limits the nickname to 50 and the server to 150.
            adapter
                .addDelegate(
                    view.configureWageItem(
                        SignedEditableItemDelegate2(
                            recyclerView.resources.getString(R.string.wage_from),
                            recyclerView.resources.getString(R.string.dollar_sign),
                            isDigit = true,
                            maxLength = 9
                        ),
                        recyclerView.context
                    )
                )
        }

        // Nickname appears for MMO and esports careers but never for a classic-only one.
        if (viewModel.isMmo || viewModel.isEsports) adapter?.apply {
            adapter
                .addDelegate(
                    view.configureNicknameItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.in_game_nickname),
                            maxLength = 50
                        ),
                        recyclerView.context
                    )
                )
        }

        // Server is the only field exclusive to MMO careers.
        if (viewModel.isMmo) adapter?.apply {
            adapter
                .addDelegate(
                    view.configureServerItem(
                        EditableItemDelegate2(
                            recyclerView.resources.getString(R.string.server),
                            maxLength = 150
                        ),
                        recyclerView.context
                    )
                )
        }

        // Classic + Esports

        if (viewModel.isEsports || viewModel.isClassic) adapter?.apply {
            // The additional-skills heading is an icon row rather than an input; it carries the
            // career-options and info drawables, both looked up through ContextCompat with the
            // RecyclerView's context.
            adapter
                .addDelegate(
                    view.configureHaveYouTitleItem(
                        IconedTextItemDelegate(
                            recyclerView.resources.getString(R.string.additional_skills),
                            ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_career_options
                            ),
                            ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info)
                        )
                    )
                )
            // Checkable items take only a label, and unlike the editable and chooser ones their
            // configure calls get no context argument.
            adapter
                .addDelegate(
                    view.configureCaptainExperienceItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(R.string.captain_experience)
                        )
                    )
                )
            adapter
                .addDelegate(
                    view.configureCoachExperienceItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(R.string.coach_experience)
                        )
                    )
                )
            // Away-tournament experience closes the skills block for classic careers; esports
            // careers continue with the three items of the next block before the readiness
            // heading.
            adapter
                .addDelegate(
                    view.configureAwayTournamentExperienceItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(
                                R.string.away_tournament_experience
                            )
                        )
                    )
                )
        }

        // Esports

        if (viewModel.isEsports) adapter?.apply {
            // Esports-only history: bootcamp experience as a checkbox, then tournament experience
            // and achievements as chooser fields that, like the start date, receive the context.
            adapter
                .addDelegate(
                    view.configureBootcampExperienceItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(R.string.bootcamp_experience)
                        )
                    )
                )
            adapter
                .addDelegate(
                    view.configureTournamentExperienceItem(
                        ChooserItemDelegate2(
                            recyclerView.context.getString(R.string.tournament_experience)
                        ),
                        recyclerView.context
                    )
                )
            adapter
                .addDelegate(
                    view.configureAchievementItem(
                        ChooserItemDelegate2(
                            recyclerView.context.getString(R.string.achievements)
                        ),
                        recyclerView.context
                    )
                )
        }

        // The readiness block repeats the classic-or-esports condition instead of joining the
        // earlier one, so that the esports-only history sits between the two headings.
        if (viewModel.isEsports || viewModel.isClassic) adapter?.apply {
            // Uses the same two drawables as the skills heading; only the label differs.
            adapter
                .addDelegate(
                    view.configureReadyToTitleItem(
                        IconedTextItemDelegate(
                            recyclerView.resources.getString(R.string.ready_to),
                            ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.ic_career_options
                            ),
                            ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_info)
                        )
                    )
                )
            adapter
                .addDelegate(
                    view.configureRelocationItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(R.string.relocation)
                        )
                    )
                )
            adapter
                .addDelegate(
                    view.configureAwayTournamentsItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(R.string.away_tournaments)
                        )
                    )
                )
        }

        // Training in a bootcamp is added last and only for esports, so it ends the readiness
        // section after relocation and away tournaments.
        if (viewModel.isEsports) adapter?.apply {
            adapter
                .addDelegate(
                    view.configureTrainingInBootcampItem(
                        CheckableItemDelegate(
                            recyclerView.context.getString(R.string.training_in_bootcamp)
                        )
                    )
                )
        }
    }
}
