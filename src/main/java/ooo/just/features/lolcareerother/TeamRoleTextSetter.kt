/*
 * Writes the given text into the wrapped FieldView through its setText method.
 */
package ooo.just.features.lolcareerother

import ooo.just.common.platform.ui.FieldView

internal class TeamRoleTextSetter(private val receiver: FieldView) : Function1<CharSequence, Unit> {

    override fun invoke(text: CharSequence) = receiver.setText(text)
}
