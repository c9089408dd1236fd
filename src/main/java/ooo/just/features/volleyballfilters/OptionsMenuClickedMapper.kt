/*
 * Maps a toolbar menu item click to the OptionsMenuClicked UI event, accepting one item id.
 */
package ooo.just.features.volleyballfilters

import android.view.MenuItem
import ooo.just.common.R
import ooo.just.features.volleyballfilters.VolleyballFiltersView.UiEvent.OptionsMenuClicked

internal object OptionsMenuClickedMapper : (MenuItem) -> OptionsMenuClicked {
    /**
     * Any id other than R.id.menuitem_options throws IllegalArgumentException and so errors the
     * stream; ToolbarProperty follows this mapper with retry() to resubscribe.
     */
    override fun invoke(menuItem: MenuItem): OptionsMenuClicked = when (menuItem.itemId) {
        R.id.menuitem_options -> OptionsMenuClicked
        else -> throw IllegalArgumentException()
    }
}
