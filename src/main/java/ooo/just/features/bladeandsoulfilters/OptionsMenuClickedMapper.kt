/*
 * Turns a toolbar menu item click into the OptionsMenuClicked UI event.
 */
package ooo.just.features.bladeandsoulfilters

import android.view.MenuItem

internal object OptionsMenuClickedMapper :
    (MenuItem) -> BladeAndSoulFiltersView.UiEvent.OptionsMenuClicked {

    override fun invoke(menuItem: MenuItem): BladeAndSoulFiltersView.UiEvent.OptionsMenuClicked {
        // Any other item id throws here, and the retry in the toolbar subscription recovers by
        // resubscribing.
        if (menuItem.itemId != ooo.just.common.R.id.menuitem_options) throw IllegalArgumentException()

        return BladeAndSoulFiltersView.UiEvent.OptionsMenuClicked
    }
}
