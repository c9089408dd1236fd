/*
 * Sets the tab layout to GONE when a non-self model has neither career nor club, or when both tabs
 * are hidden, and to VISIBLE otherwise.
 */
package ooo.just.features.userprofile

import android.view.View

import com.google.android.material.tabs.TabLayout

class TabLayoutVisibility(private val layout: TabLayout) :
    (ProfileHostView.ViewModel) -> Unit {
    override fun invoke(model: ProfileHostView.ViewModel) {
        layout.visibility = model.run {
            // and/or evaluate both sides; for example, isSelf true with both tabs hidden still
            // gives GONE.
            if ((!isSelf and !hasCareer and !hasClub) or
                (isCareerTabHidden and isClubTabHidden)
            ) View.GONE else View.VISIBLE
        }
    }
}
