/*
 * Sets whether the wrapped view accepts clicks.
 */
package ooo.just.features.searchsportsmen

import android.view.View

class ViewClickableSetter(
        private val view: View) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) { view.isClickable = enabled }

}
