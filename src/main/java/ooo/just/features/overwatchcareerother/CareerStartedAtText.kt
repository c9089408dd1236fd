/*
 * Parses careerStartedAt with isoDateFormat and re-formats it with the view's dateFormat; a null
 * or empty value, a null parse result, or a null dateFormat gives an empty string.
 */
package ooo.just.features.overwatchcareerother

import android.data.isoDateFormat
import ooo.just.features.overwatchcareerother.OtherOverwatchCareerFeature.State

internal class CareerStartedAtText(
    private val view: OtherOverwatchCareerView
) : (State) -> String {

  override fun invoke(state: State): String {
    val careerStartedAt = state.careerStartedAt
    if (careerStartedAt.isNullOrEmpty()) return ""
    val date = isoDateFormat.parse(careerStartedAt) ?: return ""
    return view.dateFormat?.format(date).orEmpty()
  }
}
