/*
 * Maps any tab to the UpdateCareer UI event object, no matter which tab was passed in.
 */
package ooo.just.features.userprofile

import com.google.android.material.tabs.TabLayout

object UpdateCareerMapper : (TabLayout.Tab) -> ProfileHostView.UiEvent.UpdateCareer {
    override fun invoke(it: TabLayout.Tab) = ProfileHostView.UiEvent.UpdateCareer
}
