/*
 * Turns the state's ISO-formatted career start date into display text using the date format
 * supplied by the view.
 */
package ooo.just.features.basketballcareerother

import android.data.isoDateFormat
import ooo.just.features.basketballcareerother.OtherBasketballCareerFeature.State

class CareerStartedAtTextProvider(
    private val view: OtherBasketballCareerView
) : (OtherBasketballCareerFeature.State) -> String {
    /**
     * A null or empty date, or a null view date format, gives an empty string, so the field is
     * cleared.
     */
    override fun invoke(state: State): String =
        state.careerStartedAt?.takeIf { it.isNotEmpty() }
            ?.let(isoDateFormat::parse)
            ?.let { view.dateFormat?.format(it) } ?: ""
}
