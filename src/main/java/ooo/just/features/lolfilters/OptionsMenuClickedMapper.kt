/*
 * Maps a toolbar menu item click to OptionsMenuClicked when the item's id is menuitem_options.
 */
package ooo.just.features.lolfilters

import android.view.MenuItem

internal object OptionsMenuClickedMapper : (MenuItem) -> LolFiltersView.UiEvent {
    override fun invoke(it: MenuItem): LolFiltersView.UiEvent {
        // Any other id throws IllegalArgumentException, which errors the stream that uses this
        // mapper.
        return when (it.itemId) {
            ooo.just.common.R.id.menuitem_options -> LolFiltersView.UiEvent.OptionsMenuClicked
            else -> throw IllegalArgumentException()
        }
    }
}
