/*
 * Ignores the view model it is given and reads the bottom sheet's state at call time, returning
 * true for any state other than expanded.
 */
package ooo.just.features.searchsportsmen

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ooo.just.common.platform.LockableBottomSheetBehavior

class BehaviorNotExpanded(private val behavior: LockableBottomSheetBehavior<View>) : (SearchSportsmenView.ViewModel) -> Boolean {
	override fun invoke(it: SearchSportsmenView.ViewModel) = behavior.state != BottomSheetBehavior.STATE_EXPANDED
}
