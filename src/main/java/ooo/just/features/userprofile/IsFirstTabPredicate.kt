/*
 * True only for the tab at position zero in its layout.
 */
package ooo.just.features.userprofile

import com.google.android.material.tabs.TabLayout

object IsFirstTabPredicate : (TabLayout.Tab) -> Boolean {
    override fun invoke(tab: TabLayout.Tab) = tab.position == 0
}
