/*
 * Sets each incoming text as the wrapped button's label.
 */
package ooo.just.features.adsview

import android.widget.Button

internal class ButtonTextSetter(
    private val button: Button
) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        button.text = text
    }
}
