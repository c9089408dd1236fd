/*
 * Applies each received Int as the wrapped bottom sheet behavior's state through setState.
 */
package ooo.just.features.searchclubandagency

import ooo.just.common.platform.LockableBottomSheetBehavior

private class BottomSheetStateSetter(
    private val behavior: LockableBottomSheetBehavior<*>
) : (Int) -> Unit {
    override fun invoke(state: Int) {
        behavior.setState(state)
    }
}
