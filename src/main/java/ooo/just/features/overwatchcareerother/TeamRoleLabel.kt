package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

/**
 * Joining [Pair]s with selected team roles into a `", "`-separated string of their labels.
 */
internal class TeamRoleLabel(private val view: FieldView) : (State) -> String {
    /**
     * Keeps teamRole order. No selected roles gives an empty string, and a single selected role
     * appears with no separator.
     */
    override fun invoke(state: State): String =
        state
            .teamRole
            .filter { (_, isSelected) -> isSelected }
            .joinToString(
                separator = ", ",
                transform = TeamRolePairLabel(view)
            )
}
