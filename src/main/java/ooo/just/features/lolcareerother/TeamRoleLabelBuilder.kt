package ooo.just.features.lolcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

/**
 * Builds the label string from the selected team roles, joined with a comma.
 */
internal class TeamRoleLabelBuilder(private val view: FieldView) : Function1<State, String> {

    /**
     * Keeps only pairs flagged true, in list order: two selected roles give "A, B"; none gives an
     * empty string.
     */
    override fun invoke(state: State) =
        state.teamRole
            .filter { it.component2() }
            .joinToString(separator = ", ", transform = TeamRoleLabelFormatter(view))
}
