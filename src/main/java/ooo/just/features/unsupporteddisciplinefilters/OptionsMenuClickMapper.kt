/*
 * Turns toolbar menu item clicks into OptionsMenuClicked events, accepting only the options menu
 * item id.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.view.MenuItem

import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersView.UiEvent

internal object OptionsMenuClickMapper : Function1<MenuItem, UiEvent.OptionsMenuClicked> {

    override fun invoke(item: MenuItem): UiEvent.OptionsMenuClicked =
        when (item.itemId) {
            ooo.just.common.R.id.menuitem_options -> UiEvent.OptionsMenuClicked
            else -> throw IllegalArgumentException()
        }
}
