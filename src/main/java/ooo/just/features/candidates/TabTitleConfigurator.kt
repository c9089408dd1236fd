/*
 * Labels each tab with the title at the same position in the pager adapter's titles list. The
 * adapter must be a CandidatesTabsPagerAdapter or the cast throws, and titles must cover every
 * position.
 */
package ooo.just.features.candidates

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class TabTitleConfigurator(private val pager: ViewPager2) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = (pager.adapter as CandidatesTabsPagerAdapter).titles[position].title
    }

}
