/*
 * Applies a Boolean to the wrapped menu item's isVisible property, showing or hiding it.
 */
package ooo.just.features.chooseclub

import android.view.MenuItem

internal class MenuItemFiltersUpdater(
        private val item: MenuItem
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        item.isVisible = isVisible
    }
}
