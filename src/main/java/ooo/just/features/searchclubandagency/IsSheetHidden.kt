/*
 * True only when the given bottom sheet state is BottomSheetBehavior.STATE_HIDDEN.
 */
package ooo.just.features.searchclubandagency

import com.google.android.material.bottomsheet.BottomSheetBehavior

private object IsSheetHidden : (Int) -> Boolean {
    override fun invoke(state: Int) = state == BottomSheetBehavior.STATE_HIDDEN
}
