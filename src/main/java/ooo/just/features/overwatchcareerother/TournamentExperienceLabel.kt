package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

/**
 * Joining [Pair]s with selected tournament experiences into a `", "`-separated string
 * of their labels.
 */
internal class TournamentExperienceLabel(
    private val view: FieldView
) : (State) -> String {
    /**
     * Keeps tournamentExperience order. No selected entries gives an empty string, and a single
     * selected entry appears with no separator.
     */
    override fun invoke(state: State): String =
        state
            .tournamentExperience
            .filter { (_, isSelected) -> isSelected }
            .joinToString(
                separator = ", ",
                transform = TournamentExperiencePairLabel(view)
            )
}
