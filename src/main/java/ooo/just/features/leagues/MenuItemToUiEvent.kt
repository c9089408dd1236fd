/*
 * Turns a clicked toolbar menu item into a leagues UiEvent, choosing the event by the item's id.
 */
package ooo.just.features.leagues

import android.view.MenuItem
import ooo.just.common.R

internal object MenuItemToUiEvent : (MenuItem) -> LeaguesView.UiEvent {

    /**
     * Only the search and clear-search ids map to events; any other id throws
     * IllegalArgumentException.
     */
    override fun invoke(menuItem: MenuItem): LeaguesView.UiEvent =
        when (menuItem.itemId) {
            R.id.menuitem_search -> LeaguesView.UiEvent.SearchClicked
            R.id.menuitem_clear_search -> LeaguesView.UiEvent.ClearSearchClicked
            else -> throw IllegalArgumentException()
        }
}
