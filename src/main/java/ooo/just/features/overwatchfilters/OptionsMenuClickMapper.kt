/*
 * Converts toolbar menu item clicks into the OptionsMenuClicked UI event.
 */
package ooo.just.features.overwatchfilters

import android.view.MenuItem

import ooo.just.common.R

internal val optionsMenuClickMapper = object : (MenuItem) -> OverwatchFiltersView.UiEvent.OptionsMenuClicked {

    override fun invoke(event: MenuItem): OverwatchFiltersView.UiEvent.OptionsMenuClicked = when {
        // Only the options menu item is accepted; any other item id throws
        // IllegalArgumentException.
        event.itemId == R.id.menuitem_options -> OverwatchFiltersView.UiEvent.OptionsMenuClicked
        else -> throw IllegalArgumentException()
    }
}
