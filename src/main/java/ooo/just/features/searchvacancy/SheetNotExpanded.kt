/*
 * Ignores the view model and checks the live bottom sheet behavior instead. It returns true for
 * any state other than STATE_EXPANDED, such as collapsed, hidden, dragging or settling.
 */
package ooo.just.features.searchvacancy

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ooo.just.common.platform.LockableBottomSheetBehavior

internal class SheetNotExpanded(private val behavior: LockableBottomSheetBehavior<View>) :
        (SearchVacancyView.ViewModel) -> Boolean {
    override fun invoke(it: SearchVacancyView.ViewModel) =
            behavior.state != BottomSheetBehavior.STATE_EXPANDED
}
