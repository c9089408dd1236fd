/*
 * Writes each incoming Boolean to the wrapped view's isClickable, so taps are turned on or off.
 */
package ooo.just.features.searchsportsmen

import android.view.View

private class FiltersToolbarClickableSetter(
    private val button: View
) : (Boolean) -> Unit {

    override fun invoke(clickable: Boolean) {
        button.isClickable = clickable
    }
}
