/*
 * Applies a Boolean to the wrapped view's clickable flag on each call.
 */
package ooo.just.features.searchvacancy

import android.view.View

class ClickableSetter(
    private val view: View
) : (Boolean) -> Unit {

    override fun invoke(data: Boolean) {
        view.isClickable = data
    }
}
