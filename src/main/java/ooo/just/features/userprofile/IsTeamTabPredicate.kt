/*
 * Matches a tab whose text equals the team string from the layout's context, compared
 * case-sensitively after toString.
 */
package ooo.just.features.userprofile

import com.google.android.material.tabs.TabLayout

import ooo.just.common.R

class IsTeamTabPredicate(private val layout: TabLayout) : (TabLayout.Tab) -> Boolean {
    override fun invoke(it: TabLayout.Tab) =
        it.text.toString() == layout.context.getString(R.string.team)
}
