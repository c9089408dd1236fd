/*
 * Picks the results sheet state from a view model: collapsed only when items exist and results are
 * visible, otherwise hidden. A visible but empty list gives hidden.
 */
package ooo.just.features.searchsportsmen

import com.google.android.material.bottomsheet.BottomSheetBehavior

object ResultsLayoutStateSelector : (SearchSportsmenView.ViewModel) -> Int {
	override fun invoke(it: SearchSportsmenView.ViewModel): Int =
		if (it.items.isNotEmpty() && it.resultsVisible) BottomSheetBehavior.STATE_COLLAPSED
		else BottomSheetBehavior.STATE_HIDDEN
}
