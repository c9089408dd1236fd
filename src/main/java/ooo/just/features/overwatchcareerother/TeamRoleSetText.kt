/*
 * Pushes a team role label into the wrapped FieldView by calling its setText.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView

internal class TeamRoleSetText(private val view: FieldView) : (CharSequence) -> Unit {
    override fun invoke(label: CharSequence) {
        view.setText(label)
    }
}
