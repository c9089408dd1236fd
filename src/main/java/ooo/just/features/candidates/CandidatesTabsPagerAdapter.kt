/*
 * Supplies ViewPager2 pages for the candidate tabs, one page for each entry in titles. The
 * subclass of each entry picks which provider builds that page, and TabTitleConfigurator reads the
 * same list to label the tabs.
 */
package ooo.just.features.candidates

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Reading fragment.viewLifecycleOwner throws unless the fragment's view exists, so build this
 * adapter only after that view is created.
 */
class CandidatesTabsPagerAdapter(
    fragment: Fragment,
    private val fromClubFragmentProvider: () -> Fragment,
    private val fromVacanciesFragmentProvider: () -> Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    /**
     * Holds the page order and count, and assigning a new list does not notify the adapter here.
     */
    var titles: List<CandidatesTabItem> = emptyList()

    override fun getItemCount() = titles.size

    /**
     * Each call runs the matching provider again, and a position outside titles throws.
     */
    override fun createFragment(position: Int): Fragment = when (titles[position]) {
        is CandidatesTabItem.FromClub -> fromClubFragmentProvider()
        is CandidatesTabItem.FromVacancies -> fromVacanciesFragmentProvider()
    }

}
