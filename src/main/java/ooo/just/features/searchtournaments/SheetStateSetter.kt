/*
 * Forwards each state integer unchanged to the lockable bottom sheet behavior's setState.
 */
package ooo.just.features.searchtournaments

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

class SheetStateSetter(private val behavior: LockableBottomSheetBehavior<View>) : (Int) -> Unit {
    override fun invoke(state: Int) {
        behavior.setState(state)
    }
}
