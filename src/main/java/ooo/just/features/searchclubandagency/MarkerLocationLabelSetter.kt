/*
 * Writes a CharSequence into the receiver's text; a receiver that is not a TextView makes the cast
 * throw.
 */
package ooo.just.features.searchclubandagency

import android.widget.TextView

internal class MarkerLocationLabelSetter(private val receiver: Any): (CharSequence) -> Unit {

    override operator fun invoke(markerLocation: CharSequence) {
        (this.receiver as TextView).text = markerLocation
    }
}
