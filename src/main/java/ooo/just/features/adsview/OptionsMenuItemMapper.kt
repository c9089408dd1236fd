/*
 * Maps the options menu item's click to OptionsMenuClicked; any other item id throws
 * IllegalArgumentException.
 */
package ooo.just.features.adsview

import android.view.MenuItem
import ooo.just.common.R

internal object OptionsMenuItemMapper : (MenuItem)  -> AdsViewView.UiEvent.OptionsMenuClicked {
    override fun invoke(item: MenuItem) = when (item.itemId) {
        R.id.menuitem_options -> AdsViewView.UiEvent.OptionsMenuClicked
        else -> throw IllegalArgumentException()
    }
}
