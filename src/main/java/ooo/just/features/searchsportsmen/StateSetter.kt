/*
 * Writes the given integer straight into the bottom sheet behavior's state, without checking its
 * value.
 */
package ooo.just.features.searchsportsmen

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

class StateSetter(private val behavior: LockableBottomSheetBehavior<View>) : (Int) -> Unit {
	override fun invoke(it: Int) {
		behavior.state = it
	}
}
