/*
 * Maps a toolbar menu item to the options-menu UI event.
 */
package ooo.just.features.rugbyfilters

import android.view.MenuItem

internal object OptionsMenuClickedMapper : (MenuItem) -> RugbyFiltersView.UiEvent.OptionsMenuClicked {
    /**
     * Any other item id throws, which errors whatever stream maps through this object.
     */
    override fun invoke(item: MenuItem) =
        if (item.itemId == ooo.just.common.R.id.menuitem_options) RugbyFiltersView.UiEvent.OptionsMenuClicked
        else throw IllegalArgumentException()
}
