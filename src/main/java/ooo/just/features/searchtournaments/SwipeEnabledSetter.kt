/*
 * Passes each boolean to the lockable sheet behavior's setSwipeEnabled, unchanged, at the moment
 * it arrives.
 */
package ooo.just.features.searchtournaments

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

class SwipeEnabledSetter(private val behavior: LockableBottomSheetBehavior<View>) : (Boolean) -> Unit {
    override fun invoke(swipeEnabled: Boolean) {
        behavior.setSwipeEnabled(swipeEnabled)
    }
}
