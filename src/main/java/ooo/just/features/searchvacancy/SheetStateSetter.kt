/*
 * Assigns each incoming sheet state code, such as one produced by SheetStateForResults, directly
 * to the lockable behavior.
 */
package ooo.just.features.searchvacancy

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

internal class SheetStateSetter(private val behavior: LockableBottomSheetBehavior<View>) : (Int) -> Unit {
    override fun invoke(state: Int) {
        behavior.state = state
    }
}
