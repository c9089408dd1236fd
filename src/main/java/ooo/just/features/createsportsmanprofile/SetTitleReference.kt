/*
 * Exposes a toolbar's setTitle as a one-argument Kotlin function bound to that toolbar.
 */
package ooo.just.features.createsportsmanprofile

import androidx.appcompat.widget.Toolbar
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A reference to [Toolbar.setTitle]
 */
internal class SetTitleReference(
    toolbar: Toolbar
) : FunctionReferenceImpl(
    1,
    toolbar,
    Toolbar::class.java,
    "setTitle",
    "setTitle(Ljava/lang/CharSequence;)V",
    0
),
    (CharSequence?) -> Unit {
    /**
     * Casts the bound receiver back to Toolbar and forwards the nullable title unchanged.
     */
    override fun invoke(title: CharSequence?) {
        (receiver as Toolbar).setTitle(title)
    }
}
