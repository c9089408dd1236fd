/*
 * Maps toolbar menu item clicks to the OptionsMenuClicked UI event.
 */
package ooo.just.features.csgofilters

import android.view.MenuItem
import ooo.just.common.R

internal object ToolbarOptionsMenuClickedMapper : Function1<MenuItem, CsgoFiltersView.UiEvent.OptionsMenuClicked> {

    override fun invoke(item: MenuItem): CsgoFiltersView.UiEvent.OptionsMenuClicked {

        // Only menuitem_options is recognised, and any other item id throws
        // IllegalArgumentException into the stream.
        return when(item.itemId) {

            R.id.menuitem_options   -> CsgoFiltersView.UiEvent.OptionsMenuClicked

            else                    -> throw IllegalArgumentException()

        }

    }

}
