/*
 * Builds comma-separated text from the achievements whose flag is true, labelling each one with
 * AchievementLabel; when none are chosen, the result is an empty string.
 */
package ooo.just.features.lolcareerother

import ooo.just.common.platform.ui.FieldView

internal class AchievementsText(
    private val view: FieldView
) : (OtherLeagueOfLegendsCareerFeature.State) -> String {

    override fun invoke(it: OtherLeagueOfLegendsCareerFeature.State): String {
        return it
            .achievement
            .filter { (_, chosen) ->
                chosen
            }
            .joinToString(
                separator = ", ", transform = AchievementLabel(view)
            )
    }
}
