package ooo.just.features.editclubinfo

import android.widget.EditText

/**
 * 편집 웹 사이트 차이 체커
 * */
internal class EditWebUrlDifferenceChecker(private val text: EditText) : (String) -> Boolean {
    /**
     * True only when the given URL differs from the field's current text.
     */
    override fun invoke(str: String): Boolean = str != text.text.toString()
}
