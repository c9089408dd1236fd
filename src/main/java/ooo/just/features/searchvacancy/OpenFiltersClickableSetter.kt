/*
 * Applies each Boolean it receives as the clickable state of the wrapped View.
 */
package ooo.just.features.searchvacancy

import android.view.View

internal class OpenFiltersClickableSetter(
    private val view: View
) : (Boolean) -> Unit {
    override fun invoke(clickable: Boolean) {
        view.isClickable = clickable
    }
}
