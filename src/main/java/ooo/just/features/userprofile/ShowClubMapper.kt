/*
 * Maps any tab to the ShowClub UI event object, no matter which tab is passed.
 */
package ooo.just.features.userprofile

import com.google.android.material.tabs.TabLayout

object ShowClubMapper : (TabLayout.Tab) -> ProfileHostView.UiEvent.ShowClub {
    override fun invoke(it: TabLayout.Tab) = ProfileHostView.UiEvent.ShowClub
}
