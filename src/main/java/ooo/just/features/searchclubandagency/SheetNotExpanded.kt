/*
 * Ignores the view model and checks the live behavior instead: true unless the sheet is currently
 * STATE_EXPANDED, so collapsed or hidden sheets pass.
 */
package ooo.just.features.searchclubandagency

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ooo.just.common.platform.LockableBottomSheetBehavior

private class SheetNotExpanded(
    private val behavior: LockableBottomSheetBehavior<View>
) : (SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = behavior.state != BottomSheetBehavior.STATE_EXPANDED
}
