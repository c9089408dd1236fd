/*
 * Applies a Boolean to the wrapped View's clickable flag, which turns taps on it on or off.
 */
package ooo.just.features.searchtournaments

import android.view.View

internal class OpenFiltersButtonClickableSetter(
    private val view: View,
) : (Boolean) -> Unit {
    override fun invoke(clickable: Boolean) {
        view.setClickable(clickable)
    }
}
