/*
 * Shows or hides the held menu item directly from the boolean it receives.
 */
package ooo.just.features.userprofile

import android.view.MenuItem

class AddToFavoritesMenuItemVisibility(private val item: MenuItem) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        item.isVisible = enabled
    }
}
