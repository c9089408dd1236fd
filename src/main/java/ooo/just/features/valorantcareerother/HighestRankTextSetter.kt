/*
 * Forwards any received text unchanged to the wrapped field's setText.
 */
package ooo.just.features.valorantcareerother

import ooo.just.common.platform.ui.FieldView

class HighestRankTextSetter(private val fieldView: FieldView) : (CharSequence) -> Unit by {
    fieldView.setText(it)
}
