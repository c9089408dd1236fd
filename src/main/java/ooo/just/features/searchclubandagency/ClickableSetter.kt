/*
 * Writes a boolean into the receiver's clickable flag; a receiver that is not a View makes the
 * cast throw.
 */
package ooo.just.features.searchclubandagency

import android.view.View

internal class ClickableSetter(private val receiver: Any): (Boolean) -> Unit {

    override operator fun invoke(clickable: Boolean) {
        (this.receiver as View).isClickable = clickable
    }
}
