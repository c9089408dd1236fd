/*
 * Turns a toolbar menu item click into the OptionsMenuClicked UI event.
 */
package ooo.just.features.soccerfilters

import android.view.MenuItem

internal object OptionsMenuClickedMapper : (MenuItem) -> SoccerFiltersView.UiEvent.OptionsMenuClicked {
    /**
     * Any other item id throws IllegalArgumentException.
     */
    override fun invoke(item: MenuItem) =
        if (item.itemId == ooo.just.common.R.id.menuitem_options) SoccerFiltersView.UiEvent.OptionsMenuClicked
        else throw IllegalArgumentException()
}
