package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

/**
 * Joining [Pair]s with selected platforms into a `", "`-separated string of their labels.
 */
internal class PlatformsLabel(private val view: FieldView) : (State) -> String {
    /**
     * Keeps list order. No selected platforms gives an empty string, and a single selected
     * platform appears with no separator.
     */
    override fun invoke(state: State): String =
        state
            .platforms
            .filter { (_, isSelected) -> isSelected }
            .joinToString(
                separator = ", ",
                transform = PlatformPairLabel(view)
            )
}
