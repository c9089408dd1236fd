/*
 * Joins the labels of achievements whose Boolean flag is true with ", "; when none is flagged the
 * result is an empty string.
 */
package ooo.just.features.csgocareerother

import ooo.just.common.platform.ui.FieldView

class AchievementsSummary(private val view: FieldView) : (OtherCsgoCareerFeature.State) -> String {
    override fun invoke(state: OtherCsgoCareerFeature.State): String {
        return state.achievement
            .filter { it.second }
            .joinToString(", ", transform = AchievementLabel(view))
    }
}
