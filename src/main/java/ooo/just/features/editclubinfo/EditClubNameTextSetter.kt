/*
 * Writes club name text into the edit field; null is passed straight through.
 */
package ooo.just.features.editclubinfo

import android.widget.EditText

/**
 * 클럽명 텍스트 설정기
 * */
internal class EditClubNameTextSetter(private val view: EditText) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        view.setText(text)
    }
}
