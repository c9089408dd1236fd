/*
 * Fills the career form by adding one delegate per field to the form adapter each time it is
 * invoked. Each delegate is built with a label string from resources and passed to the owning
 * view's matching configure method. The delegate that method returns is the one added to the
 * adapter. All configure calls except the league one also receive the recycler's context. Fields
 * are added in a fixed sequence: body measurements, career details, then match statistics.
 */
package ooo.just.features.basketballcareeredit

import androidx.recyclerview.widget.RecyclerView

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2

/**
 * Заполняет форму полями баскетбольной карьеры.
 */
internal class EditBasketballCareerFormItems(
        private val formAdapter: FormAdapter2,
        private val owner: EditBasketballCareerView,
        private val recycler: RecyclerView
) : (EditBasketballCareerView.ViewModel) -> Unit {

    /**
     * The model argument is never read; every label comes from resources and every delegate is
     * configured by the owner view.
     */
    override fun invoke(model: EditBasketballCareerView.ViewModel) {
        // Editable items read their label through recycler.resources, while chooser items use
        // recycler.context.getString; both resolve the same string resources.
        formAdapter.addDelegate(
                owner.configureHeightItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.height_cm)
                        ),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configureWeightItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.weight_kg)
                        ),
                        recycler.context
                )
        )

        // The career start is picked from a chooser rather than typed, so it uses
        // ChooserItemDelegate2 and the owner's configure method, which also takes the context.
        formAdapter.addDelegate(
                owner.configureCareerStartedAtItem(
                        ChooserItemDelegate2(recycler.context.getString(R.string.started_in)),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configureJobStatusItem(
                        ChooserItemDelegate2(recycler.context.getString(R.string.job_status)),
                        recycler.context
                )
        )

        // maxLength = 9 caps the wage at 999 999 999, which still fits in a 32-bit Int (max 2 147
        // 483 647). The second string, the dollar sign, goes to the signed item next to the label.
        formAdapter.addDelegate(
                owner.configureWageItem(
                        SignedEditableItemDelegate2(
                                recycler.resources.getString(R.string.wage_from),
                                recycler.resources.getString(R.string.dollar_sign),
                                maxLength = 9
                        ),
                        recycler.context
                )
        )

        // League is the only field built as a transition delegate, and its configure method takes
        // no context.
        formAdapter.addDelegate(
                owner.configureLeagueItem(
                        TransitionItemDelegate2(recycler.context.getString(R.string.league))
                )
        )

        // Team role and strong arm follow the same chooser pattern as the career start and job
        // status.
        formAdapter.addDelegate(
                owner.configureTeamRoleItem(
                        ChooserItemDelegate2(recycler.context.getString(R.string.team_role)),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configureStrongArmItem(
                        ChooserItemDelegate2(recycler.context.getString(R.string.strong_arm)),
                        recycler.context
                )
        )

        // The match statistics start here; each one is an editable item configured like height and
        // weight, with only its label and configure method changing.
        formAdapter.addDelegate(
                owner.configureMatchesPlayedItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.matches_played)
                        ),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configurePointsItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.points)
                        ),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configurePassesItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.passes)
                        ),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configureReboundsItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.rebounds)
                        ),
                        recycler.context
                )
        )

        formAdapter.addDelegate(
                owner.configureStealsItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.steals)
                        ),
                        recycler.context
                )
        )

        // The time on field item is added last and uses the minutes_on_field label.
        formAdapter.addDelegate(
                owner.configureTimeOnFieldItem(
                        EditableItemDelegate2(
                                recycler.resources.getString(R.string.minutes_on_field)
                        ),
                        recycler.context
                )
        )
    }
}
