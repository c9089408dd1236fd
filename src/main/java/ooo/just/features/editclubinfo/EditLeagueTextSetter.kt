/*
 * Pushes league text into the chooser view held for the setter's lifetime.
 */
package ooo.just.features.editclubinfo

import ooo.just.common.platform.ui.ChooserView

internal class EditLeagueTextSetter(private val view: ChooserView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
