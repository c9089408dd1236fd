package ooo.just.features.overwatchcareerother

import ooo.just.common.platform.ui.FieldView

/**
 * Method alias of [FieldView.setText] used as a lambda.
 */
internal class NicknameFieldSetText(private val view: FieldView) : (CharSequence) -> Unit {
    /**
     * Passes the text on unchanged, so any formatting must happen before this call.
     */
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
