/*
 * Shows or hides the held notification menu item from the boolean it receives.
 */
package ooo.just.features.userprofile

import android.view.MenuItem

class NotificationMenuItemVisibility(private val item: MenuItem) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        item.isVisible = visible
    }
}
