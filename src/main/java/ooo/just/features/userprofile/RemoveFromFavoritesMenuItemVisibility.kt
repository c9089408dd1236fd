/*
 * Shows or hides the held remove-from-favorites menu item from the boolean it receives.
 */
package ooo.just.features.userprofile

import android.view.MenuItem

class RemoveFromFavoritesMenuItemVisibility(private val item: MenuItem) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        item.isVisible = enabled
    }
}
