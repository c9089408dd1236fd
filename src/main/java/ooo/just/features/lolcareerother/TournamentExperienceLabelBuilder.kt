package ooo.just.features.lolcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.lolcareerother.OtherLeagueOfLegendsCareerFeature.State

/**
 * Builds the label string from the selected tournament experiences, joined with a comma.
 */
internal class TournamentExperienceLabelBuilder(private val view: FieldView) : Function1<State, String> {

    /**
     * Keeps only pairs flagged true, in list order: two selected entries give "A, B"; with none
     * selected the label is an empty string.
     */
    override fun invoke(state: State) =
        state.tournamentExperience
            .filter { it.component2() }
            .joinToString(separator = ", ", transform = TournamentExperienceLabelFormatter(view))
}
