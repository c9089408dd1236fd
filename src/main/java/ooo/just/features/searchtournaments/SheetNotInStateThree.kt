/*
 * Ignores the view model and reports whether the bottom sheet behavior is currently in any state
 * other than expanded.
 */
package ooo.just.features.searchtournaments

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

class SheetNotInStateThree(private val behavior: LockableBottomSheetBehavior<View>) : (SearchTournamentsView.ViewModel) -> Boolean {
    override fun invoke(viewModel: SearchTournamentsView.ViewModel): Boolean {
        // BottomSheetBehavior.STATE_EXPANDED
        return behavior.state != 3
    }
}
