/*
 * Puts each marker location text it receives into the TextView it was built with, replacing what
 * it showed.
 */
package ooo.just.features.searchtournaments

import android.widget.TextView

internal class MarkerLocationTextSetter(private val textView: TextView) : (CharSequence) -> Unit {

    override fun invoke(markerLocation: CharSequence) {
        textView.text = markerLocation
    }
}
