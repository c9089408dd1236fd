package ooo.just.features.paywall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a remeasure of the layout by toggling the requester state.
 */
private class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the value always changes it, so every call counts as a write to the reading
        // measure pass.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark the constraint set dirty so it is applied again.
        constraintSet.setKnownDirty(true)
    }
}
