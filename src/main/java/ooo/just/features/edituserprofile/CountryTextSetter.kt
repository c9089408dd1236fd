/*
 * Shows the given country text in the held chooser view by calling its setText.
 */
package ooo.just.features.edituserprofile

import ooo.just.common.platform.ui.ChooserView

private class CountryTextSetter(
    private val chooserView: ChooserView
) : (CharSequence) -> Unit {
    override fun invoke(country: CharSequence) =
        chooserView.setText(country)
}
