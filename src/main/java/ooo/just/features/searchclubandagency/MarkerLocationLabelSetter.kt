package ooo.just.features.searchclubandagency

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MarkerLocationLabelSetter(receiver: Any):
        FunctionReferenceImpl(1, receiver, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0),
        (CharSequence) -> Unit {

    override operator fun invoke(p1: CharSequence) {
        (this.receiver as TextView).text = p1
    }
}
