/*
 * True only for the search IME action id; every other editor action id yields false.
 */
package ooo.just.features.searchvacancy

import android.view.inputmethod.EditorInfo

internal object IsSearchImeAction : (Int) -> Boolean {
    override fun invoke(actionId: Int) =
            actionId == EditorInfo.IME_ACTION_SEARCH
}
