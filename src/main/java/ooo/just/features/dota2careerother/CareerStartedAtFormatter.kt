/*
 * Converts the state's ISO career start date into text in the view's own date format.
 */
package ooo.just.features.dota2careerother

import android.data.isoDateFormat

class CareerStartedAtFormatter(
	private val view: OtherDota2CareerView
) : (OtherDota2CareerFeature.State) -> String {

	override fun invoke(state: OtherDota2CareerFeature.State): String {
		// An empty date, a null parse result or a null view date format each end in an empty
		// string.
		return state.careerStartedAt
			.takeIf { it.isNotEmpty() }
			?.let { isoDateFormat.parse(it) }
			?.let { view.dateFormat?.format(it) }
			.orEmpty()
	}

}
