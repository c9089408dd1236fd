package ooo.just.features.editclubinfo

import android.widget.EditText

/**
 * 편집 웹 사이트 텍스트 설정기
 * */
internal class EditWebUrlTextSetter(private val view: EditText) : (CharSequence?) -> Unit {
    /**
     * Null is handed to setText unchanged, which shows empty text.
     */
    override fun invoke(text: CharSequence?) {
        view.setText(text)
    }
}
