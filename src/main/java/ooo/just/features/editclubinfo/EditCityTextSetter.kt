/*
 * Pushes city text into the chooser view, which the setter holds for its whole lifetime.
 */
package ooo.just.features.editclubinfo

import ooo.just.common.platform.ui.ChooserView

/**
 * 도시 편집 뷰 텍스트 설정기
 * */
internal class EditCityTextSetter(private val view: ChooserView) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        view.setText(text)
    }
}
