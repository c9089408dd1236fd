/*
 * Applies each incoming Boolean to the given view's isClickable, which turns taps on it on or off.
 */
package ooo.just.features.searchsportsmen

import android.view.View

private class FiltersButtonClickableSetter(
    private val button: View
) : (Boolean) -> Unit {

    override fun invoke(clickable: Boolean) {
        button.isClickable = clickable
    }
}
