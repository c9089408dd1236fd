/*
 * Formats the stored career start date for display: an empty value gives "", otherwise it is
 * parsed as ISO and reformatted with the view's date format, giving "" if that format is null.
 */
package ooo.just.features.lolcareerother

import android.data.isoDateFormat

internal class CareerStartedAtFormatter(
    private val view: OtherLeagueOfLegendsCareerView
) : (OtherLeagueOfLegendsCareerFeature.State) -> String {

    override fun invoke(state: OtherLeagueOfLegendsCareerFeature.State): String {
        return state
            .careerStartedAt
            .takeIf { it.isNotEmpty() }
            ?.let { isoDateFormat.parse(it) }
            ?.let { view.dateFormat?.format(it) }
            ?: ""
    }
}
