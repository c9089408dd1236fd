/*
 * Shows the wrapped menu item for true and hides it for false.
 */
package ooo.just.features.chooseclub

import android.view.MenuItem

internal class MenuItemSearchUpdater(
        private val item: MenuItem
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        item.isVisible = isVisible
    }
}
