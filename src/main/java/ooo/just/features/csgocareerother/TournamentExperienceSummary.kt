package ooo.just.features.csgocareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.csgocareerother.OtherCsgoCareerFeature.State

/** Joins the labels of the selected tournament experience entries into a comma-separated string. */
internal class TournamentExperienceSummary(
    private val view: FieldView
) : (State) -> String {

    override fun invoke(state: State): String {
        // Keeps only entries flagged true; two selected entries give "A, B", none gives "".
        return state.tournamentExperience
            .filter { it.second }
            .joinToString(
                separator = ", ",
                transform = TournamentExperienceLabelMapper(view)
            )
    }
}
