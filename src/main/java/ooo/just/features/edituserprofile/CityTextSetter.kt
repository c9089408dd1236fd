/*
 * Writes the given city text into the held chooser view through setText.
 */
package ooo.just.features.edituserprofile

import ooo.just.common.platform.ui.ChooserView

private class CityTextSetter(
    private val chooserView: ChooserView
) : (CharSequence) -> Unit {
    override fun invoke(city: CharSequence) =
        chooserView.setText(city)
}
