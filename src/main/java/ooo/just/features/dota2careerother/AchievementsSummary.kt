/*
 * Builds one comma-separated line from the labels of the achievements whose flag is true in the
 * state.
 */
package ooo.just.features.dota2careerother

import ooo.just.common.platform.ui.FieldView

class AchievementsSummary(
	private val view: FieldView
) : (OtherDota2CareerFeature.State) -> String {

	override fun invoke(state: OtherDota2CareerFeature.State): String {
		// For [(A,true),(B,false),(C,true)] this gives "labelA, labelC", and it gives an empty
		// string when no flag is true.
		return state.achievement
			.filter { it.second }
			.joinToString(separator = ", ", transform = AchievementLabel(view))
	}

}
