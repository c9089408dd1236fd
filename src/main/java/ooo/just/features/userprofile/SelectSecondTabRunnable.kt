/*
 * Selects the tab at index 1 when the layout has one, and does nothing otherwise.
 */
package ooo.just.features.userprofile

import com.google.android.material.tabs.TabLayout

class SelectSecondTabRunnable(private val layout: TabLayout) : Runnable {
    override fun run() {
        layout.getTabAt(1)?.select()
    }
}
