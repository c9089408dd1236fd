/*
 * Chooses the sheet state from a model: collapsed only when there are items and results are
 * visible, and hidden otherwise. For example, an empty item list gives hidden even when results
 * are visible.
 */
package ooo.just.features.searchvacancy

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal object SheetStateForResults :
        (SearchVacancyView.ViewModel) -> Int {
    override fun invoke(it: SearchVacancyView.ViewModel) =
            if (it.items.isNotEmpty() && it.resultsVisible) BottomSheetBehavior.STATE_COLLAPSED
            else BottomSheetBehavior.STATE_HIDDEN
}
