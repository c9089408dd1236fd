/*
 * A function object that writes the given text into the wrapped chooser view.
 */
package ooo.just.features.editclubinfo

import ooo.just.common.platform.ui.ChooserView

internal class DescriptionChooserSetText(private val chooser: ChooserView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) = chooser.setText(text)
}
