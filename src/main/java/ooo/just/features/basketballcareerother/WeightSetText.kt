/*
 * Writes each given text straight into the wrapped FieldView, replacing what it showed.
 */
package ooo.just.features.basketballcareerother

import ooo.just.common.platform.ui.FieldView

internal class WeightSetText(
  private val view: FieldView,
) : (CharSequence) -> Unit {
  override fun invoke(text: CharSequence) = view.setText(text)
}
