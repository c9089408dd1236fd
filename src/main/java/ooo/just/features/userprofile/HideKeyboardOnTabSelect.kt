/*
 * Calls hideSoftKeyboard on the held tab layout for whatever tab is passed in, no matter which tab
 * it is.
 */
package ooo.just.features.userprofile

import android.view.hideSoftKeyboard

import com.google.android.material.tabs.TabLayout

class HideKeyboardOnTabSelect(private val layout: TabLayout) :
    (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        layout.hideSoftKeyboard()
    }
}
