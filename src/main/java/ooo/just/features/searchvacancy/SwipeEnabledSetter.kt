/*
 * Forwards each incoming Boolean to setSwipeEnabled on the lockable bottom sheet behavior and
 * returns what that call returns.
 */
package ooo.just.features.searchvacancy

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

internal class SwipeEnabledSetter(private val behavior: LockableBottomSheetBehavior<View>) : (Boolean) -> Unit {
    override fun invoke(swipeEnabled: Boolean) = behavior.setSwipeEnabled(swipeEnabled)
}
