/*
 * When given true, posts a SelectSecondTabRunnable to the main looper with a 300 ms delay, and
 * each call gets a new Handler; false does nothing.
 */
package ooo.just.features.userprofile

import android.os.Handler
import android.os.Looper

import com.google.android.material.tabs.TabLayout

class SelectSecondTabOnTrue(private val layout: TabLayout) : (Boolean) -> Unit {
    override fun invoke(selectClub: Boolean) {
        if (selectClub) {
            Handler(Looper.getMainLooper()).postDelayed(SelectSecondTabRunnable(layout), 300)
        }
    }
}
