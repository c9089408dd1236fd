package ooo.just.features.searchclubandagency

import android.widget.TextView

internal class MarkerLocationTextSetter(private val receiver: Any): (CharSequence) -> Unit {

    override operator fun invoke(p1: CharSequence) {
        (this.receiver as TextView).text = p1
    }
}
