/*
 * Passes each CharSequence it receives to setText on the wrapped FieldView.
 */
package ooo.just.features.csgocareerother

import ooo.just.common.platform.ui.FieldView

internal class TeamRoleFieldTextSetter(
    private val view: FieldView
) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
