/*
 * Builds a callback that shows or hides the given menu item from a Boolean.
 */
package ooo.just.features.leagues

import android.view.MenuItem

internal fun ClearSearchMenuVisibilityHandler(menuItem: MenuItem) = { optionVisible: Boolean ->
    menuItem.isVisible = optionVisible
}
