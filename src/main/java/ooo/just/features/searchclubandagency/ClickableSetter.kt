package ooo.just.features.searchclubandagency

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ClickableSetter(receiver: Any): FunctionReferenceImpl(1, receiver, View::class.java, "setClickable", "setClickable(Z)V", 0), (Boolean) -> Unit {

    override operator fun invoke(p1: Boolean) {
        (this.receiver as View).isClickable = p1
    }
}
