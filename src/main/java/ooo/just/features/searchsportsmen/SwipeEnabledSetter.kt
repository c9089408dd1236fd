/*
 * Passes the Boolean straight into the lockable bottom sheet's swipeEnabled property, which
 * controls whether the sheet accepts swipes.
 */
package ooo.just.features.searchsportsmen

import android.view.View
import ooo.just.common.platform.LockableBottomSheetBehavior

class SwipeEnabledSetter(private val behavior: LockableBottomSheetBehavior<View>) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		behavior.swipeEnabled = it
	}
}
