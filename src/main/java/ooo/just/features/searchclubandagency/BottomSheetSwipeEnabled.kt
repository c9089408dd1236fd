/*
 * Passes each Boolean to the wrapped behavior's setSwipeEnabled: true allows swiping the sheet,
 * false blocks it.
 */
package ooo.just.features.searchclubandagency

import ooo.just.common.platform.LockableBottomSheetBehavior

private class BottomSheetSwipeEnabled(
    private val behavior: LockableBottomSheetBehavior<*>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        behavior.setSwipeEnabled(enabled)
    }
}
