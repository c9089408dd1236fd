/*
 * Reformats the stored ISO career start date with the view's date format.
 */
package ooo.just.features.careerother

import android.data.isoDateFormat

/**
 * Get formatted career started at label.
 */
internal class CareerStartedAtFormat (private val view: CareerOtherView) : (CareerOtherView.ViewModel) -> String {

	/**
	 * Falls back to an empty string when the date is empty, parsing gives null, or the view has no
	 * date format.
	 */
	override fun invoke(state: CareerOtherView.ViewModel): String =
		if (state.careerStartedAt.isEmpty()) "" else
			isoDateFormat.parse(state.careerStartedAt)?.let { view.dateFormat?.format(it) }
				?: ""
}
