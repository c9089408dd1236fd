/*
 * Writes the given text straight into the wrapped field view through setText.
 */
package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView

internal class JobStatusSetter(
    private val view: FieldView
) : (CharSequence) -> Unit {

  override fun invoke(text: CharSequence) {
    view.setText(text)
  }
}
