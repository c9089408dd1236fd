/*
 * Sets a menu item's visibility from the Boolean, and a null argument throws NullPointerException.
 */
package ooo.just.features.candidates

import android.view.MenuItem

internal class MenuItemVisibility(private val item: MenuItem) : (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        item.isVisible = b!!
    }

}
