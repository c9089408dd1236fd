/*
 * Writes text into the receiver, which must be a FieldView or the cast throws ClassCastException.
 */
package ooo.just.features.dota2careerother

import ooo.just.common.platform.ui.FieldView

@Suppress("UNCHECKED_CAST")
internal class TextSetter(val receiver: Any) : Function1<CharSequence, Unit> {
    override fun invoke(it: CharSequence): Unit = (receiver as FieldView).setText(it)
}
