/*
 * Parses careerStartedAt with the ISO date format, then reformats it with the view's date format;
 * an empty input or a null view dateFormat yields an empty string.
 */
package ooo.just.features.csgocareerother

import android.data.isoDateFormat

class CareerStartedAtFormatter(private val view: OtherCsgoCareerView) : (OtherCsgoCareerFeature.State) -> String {
    override fun invoke(state: OtherCsgoCareerFeature.State): String {
        return state.careerStartedAt
            .takeIf { it.isNotEmpty() }
            ?.let { isoDateFormat.parse(it) }
            ?.let { view.dateFormat?.format(it) }
            ?: ""
    }
}
