/*
 * Turns a toolbar item click into ShowFiltersClicked when the item id is R.id.menuitem_sort. Any
 * other id throws IllegalArgumentException, which the retry in ToolbarDidSet absorbs.
 */
package ooo.just.features.candidates

import android.view.MenuItem
import ooo.just.common.R

internal object ShowFiltersMapper : (MenuItem) -> CandidatesView.UiEvent.ShowFiltersClicked {

    override fun invoke(it: MenuItem) =
        if (it.itemId == R.id.menuitem_sort) CandidatesView.UiEvent.ShowFiltersClicked else throw IllegalArgumentException()

}
