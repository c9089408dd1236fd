/*
 * Sets the wrapped toolbar View's clickable flag from each Boolean it receives.
 */
package ooo.just.features.searchtournaments

import android.view.View

internal class OpenFiltersToolbarButtonClickableSetter(
    private val view: View,
) : (Boolean) -> Unit {
    override fun invoke(clickable: Boolean) {
        view.setClickable(clickable)
    }
}
