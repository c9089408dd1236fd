/*
 * True only for the bottom sheet's hidden state; every other state gives false.
 */
package ooo.just.features.searchsportsmen

import com.google.android.material.bottomsheet.BottomSheetBehavior

object IsStateHidden : (Int) -> Boolean {
	override fun invoke(it: Int) = it == BottomSheetBehavior.STATE_HIDDEN
}
