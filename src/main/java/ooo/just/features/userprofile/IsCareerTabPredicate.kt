/*
 * Matches a tab whose text equals the career string from the layout's context, compared
 * case-sensitively; a null text turns into "null" through toString.
 */
package ooo.just.features.userprofile

import com.google.android.material.tabs.TabLayout

import ooo.just.common.R

class IsCareerTabPredicate(private val layout: TabLayout) : (TabLayout.Tab) -> Boolean {
    override fun invoke(it: TabLayout.Tab) =
        it.text.toString() == layout.context.getString(R.string.career)
}
