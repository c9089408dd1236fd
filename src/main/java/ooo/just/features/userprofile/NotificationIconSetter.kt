/*
 * Sets the given drawable resource id as the held menu item's icon.
 */
package ooo.just.features.userprofile

import android.view.MenuItem

class NotificationIconSetter(private val receiver: MenuItem) : (Int) -> Unit {
    override fun invoke(icon: Int) {
        receiver.setIcon(icon)
    }
}
