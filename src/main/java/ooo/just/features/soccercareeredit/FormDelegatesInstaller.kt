/*
 * Builds the career editor's form when invoked. Each field delegate is created with a localized
 * label looked up through the RecyclerView, then passed through the matching configure method on
 * EditSoccerCareerView. Whatever that method returns is registered with the shared FormAdapter2.
 * The adapter holds all resulting state, since the installer keeps none of its own. Delegates are
 * added in the fixed order written below.
 */
package ooo.just.features.soccercareeredit

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2

/**
 * Registers the ten form field delegates of the career editor with formAdapter. Each delegate is
 * built here with its label, then passed to a configure method on EditSoccerCareerView.
 */
internal class FormDelegatesInstaller(
    private val formAdapter: FormAdapter2,
    private val outerView: EditSoccerCareerView,
    private val recyclerView: RecyclerView,
) : (EditSoccerCareerView.ViewModel) -> Unit {

    /**
     * Nothing here checks what formAdapter already holds, so every call registers another full set
     * of ten delegates.
     */
    override fun invoke(newState: EditSoccerCareerView.ViewModel) {

        // Height and the three count fields (matches played, passes, goals) pass isDigit = true,
        // while weight leaves that parameter at the delegate's default.
        formAdapter.addDelegate(
            outerView.configureHeightItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.height_cm),
                    isDigit = true
                ),
                recyclerView.context
            )
        )

        // Labels come from either resources.getString or context.getString; both resolve the same
        // string resource, so the choice does not change the label text.
        formAdapter.addDelegate(
            outerView.configureWeightItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.weight_kg)
                ),
                recyclerView.context
            )
        )

        // The started-in and league configure methods take only the delegate; the other eight
        // configure methods also receive the RecyclerView's context.
        formAdapter.addDelegate(
            outerView.configureCareerStartedAtItem(
                ChooserItemDelegate2(
                    label = recyclerView.context.getString(R.string.started_in)
                )
            )
        )

        formAdapter.addDelegate(
            outerView.configureJobStatusItem(
                ChooserItemDelegate2(
                    label = recyclerView.context.getString(R.string.job_status)
                ),
                recyclerView.context
            )
        )

        // The wage delegate takes positional arguments: the wage label, the dollar-sign string,
        // then true and 9, whose meanings are defined by SignedEditableItemDelegate2's
        // constructor.
        formAdapter.addDelegate(
            outerView.configureWageItem(
                SignedEditableItemDelegate2(
                    recyclerView.resources.getString(R.string.wage_from),
                    recyclerView.resources.getString(R.string.dollar_sign),
                    true,
                    9,
                ),
                recyclerView.context
            )
        )

        // League is the only field built on TransitionItemDelegate2 rather than a chooser or
        // editable delegate.
        formAdapter.addDelegate(
            outerView.configureLeagueItem(
                TransitionItemDelegate2(
                    label = recyclerView.context.getString(R.string.league),
                )
            )
        )

        formAdapter.addDelegate(
            outerView.configureTeamRoleItem(
                ChooserItemDelegate2(
                    label = recyclerView.context.getString(R.string.team_role)
                ),
                recyclerView.context
            )
        )

        formAdapter.addDelegate(
            outerView.configureStrongLegItem(
                ChooserItemDelegate2(
                    label = recyclerView.context.getString(R.string.strong_leg)
                ),
                recyclerView.context
            )
        )

        formAdapter.addDelegate(
            outerView.configureMatchesPlayedItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.matches_played),
                    isDigit = true
                ),
                recyclerView.context
            )
        )

        formAdapter.addDelegate(
            outerView.configurePassesItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.passes),
                    isDigit = true
                ),
                recyclerView.context
            )
        )

        formAdapter.addDelegate(
            outerView.configureGoalsItem(
                EditableItemDelegate2(
                    label = recyclerView.resources.getString(R.string.goals),
                    isDigit = true
                ),
                recyclerView.context
            )
        )
    }
}
