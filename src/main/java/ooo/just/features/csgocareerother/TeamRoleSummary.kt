package ooo.just.features.csgocareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

/** Joins the labels of the selected team roles into a comma-separated string. */
internal class TeamRoleSummary(
    private val view: FieldView
) : (State) -> String {

    override fun invoke(state: State): String {
        // Keeps only pairs flagged true; two selected roles give "A, B", none gives "".
        return state.teamRole
            .filter { it.second }
            .joinToString(
                separator = ", ",
                transform = TeamRoleLabelMapper(view)
            )
    }
}
