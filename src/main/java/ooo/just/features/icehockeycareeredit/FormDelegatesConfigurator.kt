/*
 * Fills a form adapter with the twelve career-field delegates. Each delegate is built with a label
 * from string resources and passed to the view's matching configure method, and addDelegate
 * receives whatever that method returns. Free-entry fields use EditableItemDelegate2, fixed-choice
 * fields use ChooserItemDelegate2, wage uses SignedEditableItemDelegate2, and league uses
 * TransitionItemDelegate2. The recycler view supplies only resources and context here.
 */
package ooo.just.features.icehockeycareeredit

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2

/**
 * Usable wherever a function from ViewModel to Unit is expected; the adapter, view and recycler
 * view are fixed when it is constructed.
 */
class FormDelegatesConfigurator(
    private val formAdapter: FormAdapter2,
    private val view: EditIceHockeyCareerView,
    private val recyclerView: RecyclerView
) : (EditIceHockeyCareerView.ViewModel) -> Unit {

    /**
     * Each call registers all twelve delegates in a fixed order, from height through minutes on
     * field.
     */
    override fun invoke(model: EditIceHockeyCareerView.ViewModel) {
        // Height and weight labels carry their units, centimetres and kilograms, through the
        // string resources.
        formAdapter.addDelegate(
            view.configureHeightItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.height_cm)
                ),
                recyclerView.context
            )
        )
        formAdapter.addDelegate(
            view.configureWeightItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.weight_kg)
                ),
                recyclerView.context
            )
        )
        // Chooser fields get their context from the same recycler view as the editable fields.
        formAdapter.addDelegate(
            view.configureCareerStartedAtItem(
                ChooserItemDelegate2(recyclerView.context.getString(R.string.started_in)),
                recyclerView.context
            )
        )
        formAdapter.addDelegate(
            view.configureJobStatusItem(
                ChooserItemDelegate2(recyclerView.context.getString(R.string.job_status)),
                recyclerView.context
            )
        )
        // Wage is capped at 9 characters, so 999999999 fits but a tenth digit does
        // not. The dollar sign is shown beside the input.
        formAdapter.addDelegate(
            view.configureWageItem(
                SignedEditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.wage_from),
                    sign = recyclerView.resources.getString(R.string.dollar_sign),
                    maxLength = 9
                ),
                recyclerView.context
            )
        )
        // Unlike the other configure methods, the league one receives no context.
        formAdapter.addDelegate(
            view.configureLeagueItem(
                TransitionItemDelegate2(
                    label = recyclerView.context.getString(R.string.league)
                )
            )
        )
        formAdapter.addDelegate(
            view.configureTeamRoleItem(
                ChooserItemDelegate2(recyclerView.context.getString(R.string.team_role)),
                recyclerView.context
            )
        )
        formAdapter.addDelegate(
            view.configureStrongArmItem(
                ChooserItemDelegate2(recyclerView.context.getString(R.string.strong_arm)),
                recyclerView.context
            )
        )
        // The last four fields hold match statistics: matches played, passes, goals and minutes on
        // field.
        formAdapter.addDelegate(
            view.configureMatchesPlayedItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.matches_played)
                ),
                recyclerView.context
            )
        )
        formAdapter.addDelegate(
            view.configurePassesItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.passes)
                ),
                recyclerView.context
            )
        )
        formAdapter.addDelegate(
            view.configureGoalsItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.goals)
                ),
                recyclerView.context
            )
        )
        formAdapter.addDelegate(
            view.configureTimeOnFieldItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.minutes_on_field)
                ),
                recyclerView.context
            )
        )
    }
}
