/*
 * Pushes country text into the chooser view held for the setter's lifetime.
 */
package ooo.just.features.editclubinfo

import ooo.just.common.platform.ui.ChooserView

/**
 * 편집 국가 텍스트 설정기
 * */
internal class EditCountryTextSetter(private val view: ChooserView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
