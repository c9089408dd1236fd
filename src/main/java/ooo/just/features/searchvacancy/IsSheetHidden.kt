/*
 * Tests a bottom sheet state code and is true only for BottomSheetBehavior.STATE_HIDDEN.
 */
package ooo.just.features.searchvacancy

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal object IsSheetHidden : (Int) -> Boolean {
    override fun invoke(it: Int) = it == BottomSheetBehavior.STATE_HIDDEN
}
