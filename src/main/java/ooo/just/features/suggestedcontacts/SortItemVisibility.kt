/*
 * Shows or hides the sort menu item according to each boolean it receives.
 */
package ooo.just.features.suggestedcontacts

import android.view.MenuItem

internal class SortItemVisibility(
    private val item: MenuItem
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        item.setVisible(visible)
    }

}
