/*
 * Writes the given text onto the button supplied at construction, replacing its current label.
 */
package ooo.just.features.searchclubandagency

import android.widget.Button

internal class FindClubAndAgencyTextSetter(
    private val button: Button
) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        button.text = text
    }
}
