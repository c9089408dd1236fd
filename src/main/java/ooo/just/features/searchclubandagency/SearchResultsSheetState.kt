/*
 * Chooses the results sheet state: hidden when there are no items or results are not visible,
 * otherwise collapsed.
 */
package ooo.just.features.searchclubandagency

import com.google.android.material.bottomsheet.BottomSheetBehavior

private object SearchResultsSheetState : (SearchClubAndAgencyView.ViewModel) -> Int {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = if (it.items.isEmpty() || !it.resultsVisible)
            BottomSheetBehavior.STATE_HIDDEN
        else BottomSheetBehavior.STATE_COLLAPSED
}
