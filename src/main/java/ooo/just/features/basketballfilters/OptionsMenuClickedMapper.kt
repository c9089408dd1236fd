/*
 * Maps a toolbar menu item click to OptionsMenuClicked. Only the menuitem_options id is accepted,
 * and any other item throws IllegalArgumentException, which errors the stream unless the
 * subscriber retries.
 */
package ooo.just.features.basketballfilters

import android.view.MenuItem
import ooo.just.common.R

private typealias OptionsMenuClicked = BasketballFiltersView.UiEvent.OptionsMenuClicked

internal object OptionsMenuClickedMapper : (MenuItem) -> OptionsMenuClicked {
    override fun invoke(param: MenuItem): OptionsMenuClicked {
        return if (param.itemId == R.id.menuitem_options) {
            OptionsMenuClicked
        } else {
            throw IllegalArgumentException()
        }
    }
}
