/*
 * True only when an editor action id equals the keyboard's search action.
 */
package ooo.just.features.searchsportsmen

import android.view.inputmethod.EditorInfo

object IsImeSearchAction : (Int) -> Boolean {
	override fun invoke(it: Int) = it == EditorInfo.IME_ACTION_SEARCH
}
