/*
 * True only when the editor action id equals EditorInfo.IME_ACTION_SEARCH.
 */
package ooo.just.features.searchclubandagency

import android.view.inputmethod.EditorInfo

private object IsImeSearchAction : (Int) -> Boolean {
    override fun invoke(it: Int) = it == EditorInfo.IME_ACTION_SEARCH
}
