/*
 * Maps a toolbar menu item click to the OptionsMenuClicked event.
 */
package ooo.just.features.icehockeyfilters

import android.view.MenuItem

internal object OptionsMenuClickedMapper : (MenuItem) -> IceHockeyFiltersView.UiEvent.OptionsMenuClicked {
    override fun invoke(menuItem: MenuItem): IceHockeyFiltersView.UiEvent.OptionsMenuClicked {
        // Only the options item id is accepted; any other id throws IllegalArgumentException, and
        // the retry() in ToolbarDelegate resubscribes past it.
        return when (menuItem.itemId) {
            ooo.just.common.R.id.menuitem_options -> IceHockeyFiltersView.UiEvent.OptionsMenuClicked
            else -> throw IllegalArgumentException()
        }
    }
}
