/*
 * Sets whether the view passed in at construction reacts to clicks, from a Boolean input.
 */
package ooo.just.features.searchclubandagency

import android.view.View

internal class OpenFiltersClickableSetter(
    private val view: View
) : (Boolean) -> Unit {
    override fun invoke(clickable: Boolean) {
        view.isClickable = clickable
    }
}
