/*
 * Sets a menu item's visibility from each Boolean it receives.
 */
package ooo.just.features.leagues

import android.view.MenuItem

internal class SearchMenuItemVisibility(
    private val item: MenuItem
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        item.isVisible = visible
    }
}
