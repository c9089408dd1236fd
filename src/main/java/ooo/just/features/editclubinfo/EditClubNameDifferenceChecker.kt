/*
 * Returns true when a string differs from the edit field's current text.
 */
package ooo.just.features.editclubinfo

import android.widget.EditText

/**
 * 클럽명 차이점 체크기
 * */
internal class EditClubNameDifferenceChecker(private val text: EditText) : (String) -> Boolean {
    override fun invoke(str: String): Boolean = str != text.text.toString()
}
