/*
 * Maps a toolbar menu click to OptionsMenuClicked.
 */
package ooo.just.features.valorantfilters

import android.view.MenuItem

import ooo.just.common.R

internal object ToolbarOptionsMenuClickMapper :
        (MenuItem) -> ValorantFiltersView.UiEvent.OptionsMenuClicked {
    override fun invoke(menuItem: MenuItem): ValorantFiltersView.UiEvent.OptionsMenuClicked {
        // Only R.id.menuitem_options is accepted; any other id throws IllegalArgumentException,
        // which the stream in ToolbarDidSetDelegate absorbs with retry.
        return when (menuItem.itemId) {
            R.id.menuitem_options -> ValorantFiltersView.UiEvent.OptionsMenuClicked
            else -> throw IllegalArgumentException()
        }
    }
}
