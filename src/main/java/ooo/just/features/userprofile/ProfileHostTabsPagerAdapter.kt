package ooo.just.features.userprofile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ooo.just.common.R
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity

/**
 * Item ids are fixed per tab kind, so FragmentStateAdapter can keep or drop each tab's fragment
 * across updates.
 */
class ProfileHostTabsPagerAdapter(
    private val fragment: Fragment,
    private val createProfileFragment: () -> Fragment,
    private val createCareerFragment: (UserEntity?) -> Fragment,
    private val createClubProfileFragment: () -> Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * A different user makes the career tab report its id again, so a fragment built for another
     * career is dropped; the same user again changes nothing.
     */
    var userInfo: UserEntity? = null
        set(value) {
            if (field == value) return
            field = value
            notifyCareerChanged()
        }

    // The tabs follow these flags: the profile, then the career (first with isShowCareerFirst),
    // then the club; a hidden tab is left out.
    var isShowCareerFirst: Boolean = false
        set(value) {
            field = value
            updateTabs()
        }
    var isCareerTabHidden: Boolean = false
        set(value) {
            field = value
            updateTabs()
        }
    var isClubTabHidden: Boolean = false
        set(value) {
            field = value
            updateTabs()
        }

    /**
     * Order sets the tab positions, and two entries of one kind would share an item id.
     */
    var tabs: List<ProfileHostTabItem> = emptyList()
        private set

    private fun updateTabs() {
        val context = fragment.requireContext()
        val profile = ProfileHostTabItem.Profile(context.getString(R.string.profile))
        val career = ProfileHostTabItem.Career(context.getString(R.string.career)).takeUnless { isCareerTabHidden }
        val club = ProfileHostTabItem.Club(context.getString(R.string.team)).takeUnless { isClubTabHidden }
        tabs = if (isShowCareerFirst) listOfNotNull(career, profile, club) else listOfNotNull(profile, career, club)
        notifyDataSetChanged()
    }

    /**
     * Called when userInfo changes. The career tab then reports a new id, so its old fragment is
     * dropped and createFragment builds one for the new career.
     */
    fun notifyCareerChanged() = tabs.forEachIndexed { index, item ->
        if (item is ProfileHostTabItem.Career) notifyItemChanged(index)
    }

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment =
        when (tabs[position]) {
            is ProfileHostTabItem.Profile -> createProfileFragment()
            is ProfileHostTabItem.Career -> createCareerFragment(userInfo)
            is ProfileHostTabItem.Club -> createClubProfileFragment()
        }

    /**
     * Must agree with containsItem. Ids 0 and 2 never change, and the career id is 1 or 10 to 26.
     */
    override fun getItemId(position: Int): Long =
        when (tabs[position]) {
            is ProfileHostTabItem.Profile -> 0
            is ProfileHostTabItem.Career -> getCareerItemId()
            is ProfileHostTabItem.Club -> 2
        }

    override fun containsItem(itemId: Long): Boolean =
        when (itemId) {
            // Only the current career id counts, so a fragment built for an earlier discipline is
            // removed.
            0L, 2L -> true
            else -> itemId == getCareerItemId()
        }

    // Career tab id depends on the discipline so the fragment is recreated when it changes
    private fun getCareerItemId(): Long =
        when (userInfo?.career) {
            // No career yet; 1 differs from the fixed Profile and Club ids.
            null -> 1
            is BasketballCareerEntity -> 10
            is FitnessCareerEntity -> 11
            is FootballCareerEntity -> 12
            is IceHockeyCareerEntity -> 13
            is RugbyCareerEntity -> 14
            is SoccerCareerEntity -> 15
            is VolleyballCareerEntity -> 16
            is BladeAndSoulCareerEntity -> 17
            is CsgoCareerEntity -> 18
            is Dota2CareerEntity -> 19
            is LeagueOfLegendsCareerEntity -> 20
            is Lineage2CareerEntity -> 21
            is OverwatchCareerEntity -> 22
            is ValorantCareerEntity -> 23
            is RevelationCareerEntity -> 24
            is WowCareerEntity -> 25
            is UnsupportedDisciplineCareerEntity -> 26
        }
}
