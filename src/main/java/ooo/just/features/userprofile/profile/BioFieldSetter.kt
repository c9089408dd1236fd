/*
 * Writes the given bio text into the wrapped FieldView by calling its setText.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.FieldView

internal class BioFieldSetter(private val target: FieldView) : (CharSequence) -> Unit {
    override fun invoke(bioText: CharSequence) {
        target.setText(bioText)
    }
}
