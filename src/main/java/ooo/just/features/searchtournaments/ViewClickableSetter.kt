/*
 * Sets the held view's clickable flag to each Boolean it receives.
 */
package ooo.just.features.searchtournaments

import android.view.View

internal class ViewClickableSetter(private val view: View): (Boolean) -> Unit {

    override fun invoke(clickable: Boolean) {
        view.isClickable = clickable
    }
}
